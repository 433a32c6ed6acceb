/*
 * Holds one linked-assignment record parsed by Gson, mapping each JSON key to a field through
 * @SerializedName. Every numeric field is a boxed Integer, so a key that is absent or set to JSON
 * null leaves null rather than 0. Dates and status are kept as strings as received, while the
 * created, modified and deleted stamps are numbers. Nothing here converts, validates or derives
 * one field from another.
 */
package com.valralix.studysmart.retrofit.response.studystudentmfr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedAssignment {

    /**
     * Unlike the int id in study_question_board, this id is boxed. Compare two ids with equals,
     * not ==, because == on Integer compares references. Only values from -128 to 127 are
     * guaranteed to share a cached instance, so two ids of 1000 can fail an == test.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * assignmentType, difficultyLevel, markingScheme and status are free text with no check
     * against a fixed set. Any string the server sends is stored, and so is a JSON number, which
     * Gson turns into text, such as 3 into "3".
     */
    @SerializedName("assignment_type")
    @Expose
    private String assignmentType;
    @SerializedName("assessment_id")
    @Expose
    private Integer assessmentId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("difficulty_level")
    @Expose
    private String difficultyLevel;
    @SerializedName("calendar_id")
    @Expose
    private Integer calendarId;
    @SerializedName("marking_scheme")
    @Expose
    private String markingScheme;
    @SerializedName("total_questions")
    @Expose
    private Integer totalQuestions;
    @SerializedName("instructions")
    @Expose
    private String instructions;
    /**
     * startDate and endDate stay unparsed strings, so any date-format handling is left to the
     * caller. An absent key gives null, not an empty string.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * statusUpdatedOn, like createdon, modifiedon and deletedon below, is an Integer. A JSON value
     * beyond the int range makes Gson reject the whole record instead of truncating it.
     */
    @SerializedName("status_updated_on")
    @Expose
    private Integer statusUpdatedOn;
    @SerializedName("estimated_efforts")
    @Expose
    private Integer estimatedEfforts;
    @SerializedName("exam_duration")
    @Expose
    private Integer examDuration;
    /**
     * The batch, track, syllabus, subject, unit, group and concept ids are each copied
     * independently from the JSON. Any subset of them may be null, and nothing here checks that
     * they belong together.
     */
    @SerializedName("batch_id")
    @Expose
    private Integer batchId;
    @SerializedName("track_id")
    @Expose
    private Integer trackId;
    @SerializedName("syllabus_id")
    @Expose
    private Integer syllabusId;
    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    @SerializedName("unit_id")
    @Expose
    private Integer unitId;
    @SerializedName("group_id")
    @Expose
    private Integer groupId;
    @SerializedName("concept_id")
    @Expose
    private Integer conceptId;
    /**
     * schoolId is a String here, as in study_question_board, while the other ids are numbers, so
     * matching it against a numeric id needs a conversion by the caller.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("total_marks")
    @Expose
    private Integer totalMarks;
    /**
     * avgMarks is an Integer, so a JSON average with a fractional part such as 7.5 fails the parse
     * rather than being rounded. A whole-valued 7.0 is accepted as 7.
     */
    @SerializedName("avg_marks")
    @Expose
    private Integer avgMarks;
    @SerializedName("createdon")
    @Expose
    private Integer createdon;
    @SerializedName("modifiedon")
    @Expose
    private Integer modifiedon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    @SerializedName("modifiedby")
    @Expose
    private String modifiedby;
    /**
     * deletedon and deletedby are read like any other field; nothing in this class hides or skips
     * a record where they are set.
     */
    @SerializedName("deletedon")
    @Expose
    private Integer deletedon;
    @SerializedName("deletedby")
    @Expose
    private String deletedby;
    /**
     * assignedCount and checkedCount are separate values from the server. The class neither
     * computes one from the other nor keeps checked at or below assigned.
     */
    @SerializedName("assigned_count")
    @Expose
    private Integer assignedCount;
    @SerializedName("checked_count")
    @Expose
    private Integer checkedCount;
    @SerializedName("release_order")
    @Expose
    private Integer releaseOrder;

    /**
     * Getters return the boxed value, which may be null. Unboxing it, for example int n =
     * getTotalQuestions(), throws NullPointerException when the key was absent.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAssignmentType() {
        return assignmentType;
    }

    public void setAssignmentType(String assignmentType) {
        this.assignmentType = assignmentType;
    }

    public Integer getAssessmentId() {
        return assessmentId;
    }

    public void setAssessmentId(Integer assessmentId) {
        this.assessmentId = assessmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public Integer getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(Integer calendarId) {
        this.calendarId = calendarId;
    }

    public String getMarkingScheme() {
        return markingScheme;
    }

    public void setMarkingScheme(String markingScheme) {
        this.markingScheme = markingScheme;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getStatusUpdatedOn() {
        return statusUpdatedOn;
    }

    public void setStatusUpdatedOn(Integer statusUpdatedOn) {
        this.statusUpdatedOn = statusUpdatedOn;
    }

    public Integer getEstimatedEfforts() {
        return estimatedEfforts;
    }

    public void setEstimatedEfforts(Integer estimatedEfforts) {
        this.estimatedEfforts = estimatedEfforts;
    }

    public Integer getExamDuration() {
        return examDuration;
    }

    public void setExamDuration(Integer examDuration) {
        this.examDuration = examDuration;
    }

    public Integer getBatchId() {
        return batchId;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public Integer getTrackId() {
        return trackId;
    }

    public void setTrackId(Integer trackId) {
        this.trackId = trackId;
    }

    public Integer getSyllabusId() {
        return syllabusId;
    }

    public void setSyllabusId(Integer syllabusId) {
        this.syllabusId = syllabusId;
    }

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getConceptId() {
        return conceptId;
    }

    public void setConceptId(Integer conceptId) {
        this.conceptId = conceptId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public Integer getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(Integer totalMarks) {
        this.totalMarks = totalMarks;
    }

    public Integer getAvgMarks() {
        return avgMarks;
    }

    public void setAvgMarks(Integer avgMarks) {
        this.avgMarks = avgMarks;
    }

    public Integer getCreatedon() {
        return createdon;
    }

    public void setCreatedon(Integer createdon) {
        this.createdon = createdon;
    }

    public Integer getModifiedon() {
        return modifiedon;
    }

    public void setModifiedon(Integer modifiedon) {
        this.modifiedon = modifiedon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getModifiedby() {
        return modifiedby;
    }

    public void setModifiedby(String modifiedby) {
        this.modifiedby = modifiedby;
    }

    public Integer getDeletedon() {
        return deletedon;
    }

    public void setDeletedon(Integer deletedon) {
        this.deletedon = deletedon;
    }

    public String getDeletedby() {
        return deletedby;
    }

    public void setDeletedby(String deletedby) {
        this.deletedby = deletedby;
    }

    public Integer getAssignedCount() {
        return assignedCount;
    }

    public void setAssignedCount(Integer assignedCount) {
        this.assignedCount = assignedCount;
    }

    public Integer getCheckedCount() {
        return checkedCount;
    }

    public void setCheckedCount(Integer checkedCount) {
        this.checkedCount = checkedCount;
    }

    public Integer getReleaseOrder() {
        return releaseOrder;
    }

    /**
     * Setters accept null and store it as-is. A Gson with default settings then leaves that key
     * out when writing JSON.
     */
    public void setReleaseOrder(Integer releaseOrder) {
        this.releaseOrder = releaseOrder;
    }

}
