/*
 * Holds one lead record as Gson reads it from a JSON response. Each @Expose field is filled from
 * the JSON key named in its @SerializedName, and each getter and setter reads or writes one field
 * with no conversion or checking. Most scalar values, including counts, revenues and timestamps,
 * are kept as the raw text the server sent, so any parsing is left to callers. Five list fields
 * carry nested service, status-document, attachment, quotation and invoice records. The referral
 * name and the selection flag have no annotations and are meant to be set by code that holds the
 * object.
 */
package com.cydania.cr.gravitywealth.network.response.referrallist;

import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.attachment;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.servicerequested;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson builds instances through the implicit no-argument constructor, so the field initializers
 * below run before JSON values are copied in.
 */
public class referrallist {
    private String Referralname;
    /**
     * A Gson instance built with excludeFieldsWithoutExposeAnnotation reads and writes every
     * annotated field here under its snake_case key. For example, JSON "alternate_email_id" lands
     * in alternateEmailId.
     */
    @Expose
    @SerializedName("alternate_email_id")
    private String alternateEmailId;
    @Expose
    @SerializedName("alternate_number")
    private String alternateNumber;
    @Expose
    @SerializedName("annual_revenue")
    private String annualRevenue;
    @Expose
    @SerializedName("brand_name")
    private String brandName;
    @Expose
    @SerializedName("client_comments")
    private String clientComments;
    @Expose
    @SerializedName("company_name")
    private String companyName;
    @Expose
    @SerializedName("created_by")
    private String createdBy;
    /**
     * Timestamps are stored as the server's text, with no date parsing or time zone handling, so
     * comparing two records by time needs parsing first.
     */
    @Expose
    @SerializedName("created_datetime")
    private String createdDatetime;
    @Expose
    @SerializedName("delivery_status")
    private String deliveryStatus;
    /**
     * This count is declared as a String. Gson's string adapter also accepts a JSON number, so
     * employee_count 25 is stored as "25".
     */
    @Expose
    @SerializedName("employee_count")
    private String employeeCount;
    @Expose
    @SerializedName("fax")
    private String fax;
    /**
     * This is a boxed Integer, so a response without an id key leaves null rather than 0. Unboxing
     * it into an int in that case throws a NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("industry")
    private String industry;
    @Expose
    @SerializedName("last_updated_datetime")
    private String lastUpdatedDatetime;
    @Expose
    @SerializedName("lead_city")
    private String leadCity;
    @Expose
    @SerializedName("lead_co_owner")
    private String leadCoOwner;
    @Expose
    @SerializedName("lead_country")
    private String leadCountry;
    @Expose
    @SerializedName("lead_eta")
    private String leadEta;
    @Expose
    @SerializedName("lead_group")
    private String leadGroup;
    @Expose
    @SerializedName("lead_owner")
    private String leadOwner;
    @Expose
    @SerializedName("lead_source")
    private String leadSource;
    @Expose
    @SerializedName("lead_state")
    private String leadState;
    @Expose
    @SerializedName("lead_status")
    private String leadStatus;
    @Expose
    @SerializedName("lead_street")
    private String leadStreet;
    @Expose
    @SerializedName("lead_zip")
    private String leadZip;
    @Expose
    @SerializedName("logo_picture")
    private String logoPicture;
    @Expose
    @SerializedName("mobile_number")
    private String mobileNumber;
    /**
     * Revenue amounts stay strings, so "1200.50" keeps its exact text and is never rounded through
     * a double. Arithmetic needs the caller to parse first.
     */
    @Expose
    @SerializedName("one_time_revenue")
    private String oneTimeRevenue;
    @Expose
    @SerializedName("personal_email_id")
    private String personalEmailId;
    @Expose
    @SerializedName("primary_contact_designation")
    private String primaryContactDesignation;
    @Expose
    @SerializedName("primary_contact_first_name")
    private String primaryContactFirstName;
    @Expose
    @SerializedName("primary_contact_last_name")
    private String primaryContactLastName;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("sales_comments")
    private String salesComments;
    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("shared_with")
    private String sharedWith;
    @Expose
    @SerializedName("skype_id")
    private String skypeId;
    /**
     * This count arrives as a separate number from the server. Nothing here ties it to the size of
     * status_docs, so the two values can differ.
     */
    @Expose
    @SerializedName("status_docs_count")
    private Integer statusDocsCount;
    @Expose
    @SerializedName("student_count")
    private String studentCount;
    @Expose
    @SerializedName("twitter")
    private String twitter;
    @Expose
    @SerializedName("updated_by")
    private String updatedBy;
    @Expose
    @SerializedName("website")
    private String website;
    /**
     * This list and the four below start as null. A missing or JSON-null key therefore leaves null
     * rather than an empty list, and callers must null-check before iterating.
     */
    @Expose
    @SerializedName("service_requested")
    private List<servicerequested> service_requested = null;
    @Expose
    @SerializedName("status_docs")
    private List<leadoclistdata> status_docs = null;
    @Expose
    @SerializedName("attachments")
    private List<attachment> attachments = null;
    @Expose
    @SerializedName("quotes")
    private List<ClientQuotationData> quotes = null;
    @Expose
    @SerializedName("invoices")
    private List<ClientInvoiceData> invoices = null;

    private Boolean Isselect=false;

    /**
     * Returns the stored list itself, not a copy, so adding or removing quotes through the
     * returned list changes this record.
     */
    public List<ClientQuotationData> getQuotes() {
        return quotes;
    }

    /**
     * Replaces the whole list reference. Passing null clears it, and later getQuotes calls return
     * null.
     */
    public void setQuotes(List<ClientQuotationData> quotes) {
        this.quotes = quotes;
    }

    public List<ClientInvoiceData> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<ClientInvoiceData> invoices) {
        this.invoices = invoices;
    }


    /**
     * Returns null unless setReferralname ran first, because no JSON key fills this field when
     * unexposed fields are excluded.
     */
    public String getReferralname() {
        return Referralname;
    }

    public void setReferralname(String referralname) {
        Referralname = referralname;
    }

    /**
     * Returns the Boolean object itself. It is false for a freshly parsed record and changes only
     * after setIsselect.
     */
    public Boolean getIsselect() {
        return Isselect;
    }

    public void setIsselect(Boolean isselect) {
        Isselect = isselect;
    }

    /**
     * Returns the parsed list by reference, or null when the response had no service_requested
     * key.
     */
    public List<servicerequested> getService_requested() {
        return service_requested;
    }

    public void setService_requested(List<servicerequested> service_requested) {
        this.service_requested = service_requested;
    }

    public List<attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Holds leadoclistdata items. The length of this list is independent of getStatusDocsCount.
     */
    public List<leadoclistdata> getStatus_docs() {
        return status_docs;
    }

    public void setStatus_docs(List<leadoclistdata> status_docs) {
        this.status_docs = status_docs;
    }

    /**
     * May return null for records built without an id, such as ones created in code and filled
     * only through setters.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Status values are free text from the server and no set of allowed values is enforced.
     * Comparisons must match the server's exact spelling and case.
     */
    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    /**
     * The rating is kept as text, so "4" stays a string. Sorting records by rating needs a numeric
     * parse, otherwise "10" sorts before "9".
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getLeadOwner() {
        return leadOwner;
    }

    public void setLeadOwner(String leadOwner) {
        this.leadOwner = leadOwner;
    }

    public String getLeadCoOwner() {
        return leadCoOwner;
    }

    public void setLeadCoOwner(String leadCoOwner) {
        this.leadCoOwner = leadCoOwner;
    }

    public String getLeadGroup() {
        return leadGroup;
    }

    public void setLeadGroup(String leadGroup) {
        this.leadGroup = leadGroup;
    }

    public String getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(String leadSource) {
        this.leadSource = leadSource;
    }

    public String getSalesComments() {
        return salesComments;
    }

    public void setSalesComments(String salesComments) {
        this.salesComments = salesComments;
    }

    public String getClientComments() {
        return clientComments;
    }

    public void setClientComments(String clientComments) {
        this.clientComments = clientComments;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * First and last names are kept separately. Any display name that joins them has to handle
     * either part being null.
     */
    public String getPrimaryContactFirstName() {
        return primaryContactFirstName;
    }

    public void setPrimaryContactFirstName(String primaryContactFirstName) {
        this.primaryContactFirstName = primaryContactFirstName;
    }

    public String getPrimaryContactLastName() {
        return primaryContactLastName;
    }

    public void setPrimaryContactLastName(String primaryContactLastName) {
        this.primaryContactLastName = primaryContactLastName;
    }

    public String getPrimaryContactDesignation() {
        return primaryContactDesignation;
    }

    public void setPrimaryContactDesignation(String primaryContactDesignation) {
        this.primaryContactDesignation = primaryContactDesignation;
    }

    /**
     * Phone and fax values are stored exactly as received, with no formatting or validation.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAlternateNumber() {
        return alternateNumber;
    }

    public void setAlternateNumber(String alternateNumber) {
        this.alternateNumber = alternateNumber;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPersonalEmailId() {
        return personalEmailId;
    }

    public void setPersonalEmailId(String personalEmailId) {
        this.personalEmailId = personalEmailId;
    }

    public String getAlternateEmailId() {
        return alternateEmailId;
    }

    public void setAlternateEmailId(String alternateEmailId) {
        this.alternateEmailId = alternateEmailId;
    }

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getLeadStreet() {
        return leadStreet;
    }

    public void setLeadStreet(String leadStreet) {
        this.leadStreet = leadStreet;
    }

    public String getLeadCity() {
        return leadCity;
    }

    public void setLeadCity(String leadCity) {
        this.leadCity = leadCity;
    }

    public String getLeadState() {
        return leadState;
    }

    public void setLeadState(String leadState) {
        this.leadState = leadState;
    }

    public String getLeadCountry() {
        return leadCountry;
    }

    public void setLeadCountry(String leadCountry) {
        this.leadCountry = leadCountry;
    }

    public String getLeadZip() {
        return leadZip;
    }

    public void setLeadZip(String leadZip) {
        this.leadZip = leadZip;
    }

    /**
     * The ETA is text as received, with no parsing or range check.
     */
    public String getLeadEta() {
        return leadEta;
    }

    public void setLeadEta(String leadEta) {
        this.leadEta = leadEta;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    /**
     * Holds whatever the server put in logo_picture. Nothing here turns it into a full address.
     */
    public String getLogoPicture() {
        return logoPicture;
    }

    public void setLogoPicture(String logoPicture) {
        this.logoPicture = logoPicture;
    }

    public String getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(String employeeCount) {
        this.employeeCount = employeeCount;
    }

    /**
     * As with employeeCount, a JSON number arrives here as its decimal text.
     */
    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getOneTimeRevenue() {
        return oneTimeRevenue;
    }

    public void setOneTimeRevenue(String oneTimeRevenue) {
        this.oneTimeRevenue = oneTimeRevenue;
    }

    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getLastUpdatedDatetime() {
        return lastUpdatedDatetime;
    }

    public void setLastUpdatedDatetime(String lastUpdatedDatetime) {
        this.lastUpdatedDatetime = lastUpdatedDatetime;
    }

    /**
     * schoolId is a String here, so a numeric JSON value 17 is stored as "17".
     */
    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * This is boxed like id, so it is null when status_docs_count is absent. Check for null before
     * unboxing, or compare with equals.
     */
    public Integer getStatusDocsCount() {
        return statusDocsCount;
    }

    public void setStatusDocsCount(Integer statusDocsCount) {
        this.statusDocsCount = statusDocsCount;
    }

    /**
     * sharedWith is a single string, not a list. Splitting it into several recipients is left to
     * the caller.
     */
    public String getSharedWith() {
        return sharedWith;
    }

    /**
     * Setters assign without checks, so an empty string and null are both stored exactly as given.
     */
    public void setSharedWith(String sharedWith) {
        this.sharedWith = sharedWith;
    }

}
