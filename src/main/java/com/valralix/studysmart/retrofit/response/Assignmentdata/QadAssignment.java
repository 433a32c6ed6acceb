/*
 * Read model of one assignment: Gson fills it from the reply and getters expose every field. Only
 * questions can be replaced afterwards, through its setter. Its syllabus, subject, unit, group and
 * concept ids are the same kinds of ids that QadConcept carries.
 */
package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One assignment of get_qad. status "assigned" marks an open one; assignment_type
 * "practicetest" is a practice test. Dates are "yyyy-MM-dd'T'HH:mm:ss", createdon is epoch seconds
 * and estimated_efforts is in hours.
 * Keys are those of the index.php API (snake_case).
 */
public class QadAssignment {

    /**
     * Numeric ids are primitives, so a missing or null key reads as 0 and cannot be told apart
     * from a real 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("assignment_type")
    @Expose
    private String assignmentType;
    @SerializedName("syllabus_id")
    @Expose
    private int syllabusId;
    @SerializedName("subject_id")
    @Expose
    private int subjectId;
    @SerializedName("unit_id")
    @Expose
    private int unitId;
    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    @SerializedName("estimated_efforts")
    @Expose
    private int estimatedEfforts;
    /**
     * start_date and end_date are kept as text, so comparing or formatting them needs parsing with
     * the pattern given above.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("instructions")
    @Expose
    private String instructions;
    /**
     * createdon is an int of seconds. Multiplying it by 1000 as an int overflows for any value
     * above 2147483 (2147483647 / 1000), so widen it to long before converting to milliseconds.
     */
    @SerializedName("createdon")
    @Expose
    private int createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    /**
     * Both lists stay null when the reply omits them, so callers must null-check before iterating.
     */
    @SerializedName("attachments")
    @Expose
    private List<QadAssignmentAttechment> attachments = null;
    @SerializedName("questions")
    @Expose
    private List<Question> questions = null;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getAssignmentType() {
        return assignmentType;
    }

    public int getSyllabusId() {
        return syllabusId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getUnitId() {
        return unitId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getConceptId() {
        return conceptId;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public int getEstimatedEfforts() {
        return estimatedEfforts;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getCreatedon() {
        return createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public List<QadAssignmentAttechment> getAttachments() {
        return attachments;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * This is the only setter, so questions is the one field that can be swapped after parsing,
     * for example for a list whose Question entries carry answers set on the device.
     */
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

}
