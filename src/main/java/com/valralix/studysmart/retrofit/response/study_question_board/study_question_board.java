/*
 * Holds one question-board entry as parsed by Gson: each field is bound to the JSON key named in
 * its @SerializedName, and the accessors only read or replace fields, with no checks. Id-like and
 * count-like numbers are primitive int, so a key absent from the JSON leaves 0 rather than null,
 * and a caller cannot tell a missing value from a real zero. The nested "replies" array becomes a
 * list of reply objects. teacher_study_question_board wraps a list of these entries.
 */
package com.valralix.studysmart.retrofit.response.study_question_board;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class study_question_board {

    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("asked_by")
    @Expose
    private String askedBy;
    /**
     * askedOn and lastRepliedOn are int, so a JSON number outside the int range makes Gson fail
     * the whole parse instead of clamping it.
     */
    @SerializedName("asked_on")
    @Expose
    private int askedOn;
    @SerializedName("referred_to")
    @Expose
    private String referredTo;
    @SerializedName("answer_status")
    @Expose
    private int answerStatus;
    @SerializedName("question_text")
    @Expose
    private String questionText;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("ack")
    @Expose
    private int ack;
    @SerializedName("last_replied_on")
    @Expose
    private int lastRepliedOn;
    /**
     * Stays null when the response has no "replies" key, so callers must null-check before
     * iterating; an empty JSON array gives an empty list instead.
     */
    @SerializedName("replies")
    @Expose
    private List<reply> replies = null;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAskedBy() {
        return askedBy;
    }

    public void setAskedBy(String askedBy) {
        this.askedBy = askedBy;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getAskedOn() {
        return askedOn;
    }

    public void setAskedOn(int askedOn) {
        this.askedOn = askedOn;
    }

    public String getReferredTo() {
        return referredTo;
    }

    public void setReferredTo(String referredTo) {
        this.referredTo = referredTo;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getConceptId() {
        return conceptId;
    }

    public void setConceptId(int conceptId) {
        this.conceptId = conceptId;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public int getLastRepliedOn() {
        return lastRepliedOn;
    }

    public void setLastRepliedOn(int lastRepliedOn) {
        this.lastRepliedOn = lastRepliedOn;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<reply> getReplies() {
        return replies;
    }

    public void setReplies(List<reply> replies) {
        this.replies = replies;
    }
}
