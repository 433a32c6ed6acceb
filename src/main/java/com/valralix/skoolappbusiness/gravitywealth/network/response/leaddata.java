/*
 * Gson fills the fields by key from a server reply; the class only stores them. Each key is fixed
 * by @SerializedName, so a field can be renamed without changing the JSON it reads, and @Expose
 * only matters to a Gson built with excludeFieldsWithoutExposeAnnotation.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response;

import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientInvoiceData;
import com.cydania.cr.gravitywealth.network.response.clientinvoicedata.ClientQuotationData;
import com.cydania.cr.gravitywealth.network.response.leaddoclist.leadoclistdata;
import com.cydania.cr.gravitywealth.network.response.referrallist.serviceappointments;
import com.cydania.cr.gravitywealth.network.response.servicerequested;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One lead (client request) with its requested services, appointments, status docs, quotes and
 * invoices. Dates are kept as the server sends them ("yyyy-MM-dd HH:mm:ss"). A list whose key is
 * absent stays null.
 */
public class leaddata {

    /**
     * Boxed Integer so an absent or null id stays null; unboxing it to int would throw a
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("brand_name")
    @Expose
    private String brandName;
    /**
     * Status text as the server sends it; nothing here checks it against a set of known statuses.
     */
    @SerializedName("lead_status")
    @Expose
    private String leadStatus;
    @SerializedName("lead_owner")
    @Expose
    private String leadOwner;
    @SerializedName("lead_co_owner")
    @Expose
    private String leadCoOwner;
    @SerializedName("skype_id")
    @Expose
    private String skypeId;
    /**
     * Raw text; no parsing or format check is done here.
     */
    @SerializedName("lead_eta")
    @Expose
    private String leadEta;
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;
    /**
     * The list fields follow their JSON keys, and their accessors take their names from these
     * fields, e.g. getService_requested.
     */
    @SerializedName("service_requested")
    @Expose
    private List<servicerequested> service_requested = null;
    @SerializedName("serviceappointments")
    @Expose
    private List<serviceappointments> serviceappointments = null;
    @SerializedName("status_docs")
    @Expose
    private List<leadoclistdata> status_docs = null;
    @SerializedName("quotes")
    @Expose
    private List<ClientQuotationData> quotes = null;
    @SerializedName("invoices")
    @Expose
    private List<ClientInvoiceData> invoices = null;

    /**
     * Returns null when the key was missing; callers comparing ids should use equals, since == on
     * two Integer objects compares references outside the small cached range.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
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

    public String getSkypeId() {
        return skypeId;
    }

    public void setSkypeId(String skypeId) {
        this.skypeId = skypeId;
    }

    public String getLeadEta() {
        return leadEta;
    }

    public void setLeadEta(String leadEta) {
        this.leadEta = leadEta;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    /**
     * Each list getter returns the held list itself, not a copy, so adding to it changes this
     * lead; the result may be null.
     */
    public List<servicerequested> getService_requested() {
        return service_requested;
    }

    /**
     * Each list setter keeps the caller's list by reference; passing null is allowed and restores
     * the absent state.
     */
    public void setService_requested(List<servicerequested> service_requested) {
        this.service_requested = service_requested;
    }

    public List<serviceappointments> getServiceappointments() {
        return serviceappointments;
    }

    public void setServiceappointments(List<serviceappointments> serviceappointments) {
        this.serviceappointments = serviceappointments;
    }

    public List<leadoclistdata> getStatus_docs() {
        return status_docs;
    }

    public void setStatus_docs(List<leadoclistdata> status_docs) {
        this.status_docs = status_docs;
    }

    public List<ClientQuotationData> getQuotes() {
        return quotes;
    }

    public void setQuotes(List<ClientQuotationData> quotes) {
        this.quotes = quotes;
    }

    public List<ClientInvoiceData> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<ClientInvoiceData> invoices) {
        this.invoices = invoices;
    }

}
