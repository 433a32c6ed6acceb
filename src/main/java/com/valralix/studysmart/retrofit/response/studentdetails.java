/*
 * Describes one student read from a PascalCase JSON list: ids, full and split names, the school's
 * own student id, and the class and section both as ids and as names. Only isselect and
 * allSubscriptionResponse have setters, and both still carry @SerializedName, so writing the
 * object back out with Gson emits them under "Isselect" and "AllSubscriptionResponse". Note that
 * id is a String here while ClassId and SectionId are ints.
 */
package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.allsubscription.AllSubscriptionResponse;

/**
 * A student of SchoolLineService/api/SchoolStudent/GetSchoolStudents or GetStudentsByParentId.
 * Keys are those of the SchoolLine service (PascalCase).
 * isselect (the child now logged in) and allSubscriptionResponse (the child's subscriptions) are
 * set on the device.
 */
public class studentdetails {

    @SerializedName("Id")
    @Expose
    private String id;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("StudentFirstName")
    @Expose
    private String studentFirstName;
    @SerializedName("StudentLastName")
    @Expose
    private String studentLastName;
    @SerializedName("StudentSchoolID")
    @Expose
    private String studentSchoolID;
    /**
     * ClassId and SectionId are ints, so a missing key reads as 0, while the Class and Section
     * names read as null in the same case.
     */
    @SerializedName("ClassId")
    @Expose
    private int classId;
    @SerializedName("SectionId")
    @Expose
    private int sectionId;
    /**
     * Named class_ because class is a reserved word in Java; the JSON key is still "Class".
     */
    @SerializedName("Class")
    @Expose
    private String class_;
    @SerializedName("Section")
    @Expose
    private String section;
    /**
     * Starts false, so a freshly parsed list has no student marked until setIsselect is called.
     */
    @SerializedName("Isselect")
    @Expose
    private boolean isselect;
    @SerializedName("AllSubscriptionResponse")
    @Expose
    private AllSubscriptionResponse allSubscriptionResponse;

    public String getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public String getStudentSchoolID() {
        return studentSchoolID;
    }

    public int getClassId() {
        return classId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getClass_() {
        return class_;
    }

    public String getSection() {
        return section;
    }

    public boolean getIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }

    public AllSubscriptionResponse getAllSubscriptionResponse() {
        return allSubscriptionResponse;
    }

    public void setAllSubscriptionResponse(AllSubscriptionResponse allSubscriptionResponse) {
        this.allSubscriptionResponse = allSubscriptionResponse;
    }

}
