/*
 * Gson model for one note entry: each field takes the JSON key named in its annotation, and the
 * accessors only read or write that field. The student id is kept as text while the other ids are
 * Integer. lastmodifiedon has a getter but no setter, so only Gson fills it.
 */
package com.cydania.cr.gravitywealth.network.response.noteresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One revision note of api/v1/study_student_note. A note belongs to a student and to one question
 * of one assignment and concept; the ids are boxed so they compare with equals against the
 * question's own Integer ids.
 */
public class Item {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Kept as text, not Integer, so it must be converted before it is compared with an Integer id;
     * equals between a String and an Integer is always false.
     */
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("concept_id")
    @Expose
    private Integer conceptId;
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("notes")
    @Expose
    private String notes;
    /**
     * Kept as the raw text from the server; nothing here parses it into a date.
     */
    @SerializedName("lastmodifiedon")
    @Expose
    private String lastmodifiedon;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Integer getConceptId() {
        return conceptId;
    }

    public void setConceptId(Integer conceptId) {
        this.conceptId = conceptId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    public String getLastmodifiedon() {
        return lastmodifiedon;
    }
}
