/*
 * Concept model that Gson fills from the reply and the device then edits: nearly every field has a
 * setter, and two fields hold per-device state on top of the parsed data. Its syllabus, subject,
 * unit and group ids are the same kinds of ids that QadAssignment carries. qadConceptAssignment
 * holds the assignments gathered for the concept.
 */
package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A concept (lesson) of get_qad / get_qad_concepts. showSubItem and qadConceptAssignment are
 * filled on the device (the training list's open state and the concept's assignments).
 * Keys are those of the index.php API (snake_case).
 */
public class QadConcept {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("track_id")
    @Expose
    private int trackId;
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
    @SerializedName("question_count")
    @Expose
    private int questionCount;
    /**
     * createdon and deletedon are boxed Integers, so a missing or JSON null value stays null
     * instead of becoming 0. Check before unboxing, or a NullPointerException follows.
     */
    @SerializedName("createdon")
    @Expose
    private Integer createdon;
    @SerializedName("createdby")
    @Expose
    private String createdby;
    @SerializedName("deletedon")
    @Expose
    private Integer deletedon;
    @SerializedName("show_sub_item")
    @Expose
    private boolean showSubItem;
    @SerializedName("qad_concept_assignment")
    @Expose
    private List<QadAssignment> qadConceptAssignment = null;

    /**
     * Primitive int ids read as 0 when absent, and trackId, unitId and groupId behave the same
     * way, so a 0 group id may mean either a real 0 or a missing key.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public void setSyllabusId(int syllabusId) {
        this.syllabusId = syllabusId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setCreatedon(Integer createdon) {
        this.createdon = createdon;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setDeletedon(Integer deletedon) {
        this.deletedon = deletedon;
    }

    public boolean getShowSubItem() {
        return showSubItem;
    }

    public void setShowSubItem(boolean showSubItem) {
        this.showSubItem = showSubItem;
    }

    public List<QadAssignment> getQadConceptAssignment() {
        return qadConceptAssignment;
    }

    /**
     * The setter replaces the reference rather than merging, so passing a fresh list drops any
     * assignments held earlier.
     */
    public void setQadConceptAssignment(List<QadAssignment> qadConceptAssignment) {
        this.qadConceptAssignment = qadConceptAssignment;
    }

}
