/*
 * Models a submitted assignment as Gson decodes it: id, name, assignment and submission statuses,
 * question counts, the SubmitAssignQuestion list, attachments, submission date, student
 * attachments, assignment type and subject id. Each getter returns its field as stored and each
 * setter overwrites it, with no checks or derived values; a key the JSON omits leaves its field
 * null, except correctQuestions, which starts as "0".
 */
package com.valralix.studysmart.retrofit.response.submitassignmentresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubmitAssignmentResponse {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("assignment_status")
    @Expose
    private String assignmentStatus;
    @SerializedName("student_submission_status")
    @Expose
    private String studentSubmissionStatus;
    @SerializedName("total_questions")
    @Expose
    private Integer totalQuestions;
    /**
     * Held as a string while totalQuestions is an Integer, so comparing them needs parsing: with
     * total 10 and this "7", Integer.parseInt gives 7 of 10. An absent key reads as "0" rather
     * than null.
     */
    @SerializedName("correct_questions")
    @Expose
    private String correctQuestions="0";
    /**
     * Null when the key is absent; each element carries its own marks and answers.
     */
    @SerializedName("questions")
    @Expose
    private List<SubmitAssignQuestion> questions = null;
    /**
     * Untyped elements here and the bare Object in studentAttachments let Gson build maps, lists,
     * strings or Doubles from whatever JSON arrives, so callers must check types before use.
     */
    @SerializedName("attachments")
    @Expose
    private List<Object> attachments = null;
    /**
     * As an Integer, the JSON value must be a whole number within int range; a fraction or larger
     * number makes Gson fail the whole parse.
     */
    @SerializedName("submission_date")
    @Expose
    private Integer submissionDate;
    @SerializedName("student_attachments")
    @Expose
    private Object studentAttachments;
    /**
     * The snake-case field names give these accessors the names getAssignment_type and
     * getSubject_id.
     */
    @SerializedName("assignment_type")
    @Expose
    private String assignment_type;
    @SerializedName("subject_id")
    @Expose
    private Integer subject_id;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignmentStatus() {
        return assignmentStatus;
    }

    public void setAssignmentStatus(String assignmentStatus) {
        this.assignmentStatus = assignmentStatus;
    }

    public String getStudentSubmissionStatus() {
        return studentSubmissionStatus;
    }

    public void setStudentSubmissionStatus(String studentSubmissionStatus) {
        this.studentSubmissionStatus = studentSubmissionStatus;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public String getCorrectQuestions() {
        return correctQuestions;
    }

    public void setCorrectQuestions(String correctQuestions) {
        this.correctQuestions = correctQuestions;
    }

    public List<SubmitAssignQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SubmitAssignQuestion> questions) {
        this.questions = questions;
    }

    public List<Object> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Object> attachments) {
        this.attachments = attachments;
    }

    public Integer getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Integer submissionDate) {
        this.submissionDate = submissionDate;
    }

    public Object getStudentAttachments() {
        return studentAttachments;
    }

    public void setStudentAttachments(Object studentAttachments) {
        this.studentAttachments = studentAttachments;
    }

    public String getAssignment_type() {
        return assignment_type;
    }

    public void setAssignment_type(String assignment_type) {
        this.assignment_type = assignment_type;
    }

    public Integer getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Integer subject_id) {
        this.subject_id = subject_id;
    }

}
