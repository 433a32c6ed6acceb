/*
 * Top-level reply model of the assignment fetch: Gson fills five lists and one nested object, and
 * setters let each one be replaced after parsing. Assignments, questions and concepts arrive as
 * separate flat lists linked by id (QadAssignment.conceptId and QadQuestion.conceptId against
 * QadConcept.id) rather than nested inside each other.
 */
package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/v1/study_assignment/get_qad: the student's assignments, the questions, concepts
 * and concept contents they refer to, and the student's submissions.
 * Keys are those of the index.php API (snake_case).
 */
public class assignmentdata {

    @SerializedName("qad_assignment")
    @Expose
    private List<QadAssignment> qadAssignment = null;
    /**
     * Any list whose key is missing stays null rather than empty, so each getter's result needs a
     * null check.
     */
    @SerializedName("qad_questions")
    @Expose
    private List<QadQuestion> qadQuestions = null;
    @SerializedName("qad_concepts")
    @Expose
    private List<QadConcept> qadConcepts = null;
    @SerializedName("qad_concept_contents")
    @Expose
    private List<QadConceptContent> qadConceptContents = null;
    /**
     * Submissions can arrive two ways: nested under studentallsubmissions.all_submission_details
     * and as a top-level all_submission_details list. Gson parses both independently, and this
     * class does not merge them.
     */
    @SerializedName("studentallsubmissions")
    @Expose
    private Studentallsubmissions studentallsubmissions;
    @SerializedName("all_submission_details")
    @Expose
    private List<all_submission_details> all_submission_details = null;

    public List<QadAssignment> getQadAssignment() {
        return qadAssignment;
    }

    public void setQadAssignment(List<QadAssignment> qadAssignment) {
        this.qadAssignment = qadAssignment;
    }

    public List<QadQuestion> getQadQuestions() {
        return qadQuestions;
    }

    public void setQadQuestions(List<QadQuestion> qadQuestions) {
        this.qadQuestions = qadQuestions;
    }

    public List<QadConcept> getQadConcepts() {
        return qadConcepts;
    }

    public void setQadConcepts(List<QadConcept> qadConcepts) {
        this.qadConcepts = qadConcepts;
    }

    public List<QadConceptContent> getQadConceptContents() {
        return qadConceptContents;
    }

    public void setQadConceptContents(List<QadConceptContent> qadConceptContents) {
        this.qadConceptContents = qadConceptContents;
    }

    public Studentallsubmissions getStudentallsubmissions() {
        return studentallsubmissions;
    }

    public void setStudentallsubmissions(Studentallsubmissions studentallsubmissions) {
        this.studentallsubmissions = studentallsubmissions;
    }

    public List<all_submission_details> getAll_submission_details() {
        return all_submission_details;
    }

    /**
     * Setters replace the reference wholesale, so a caller that filters a list must pass the
     * filtered copy here for the getters to return it.
     */
    public void setAll_submission_details(List<all_submission_details> all_submission_details) {
        this.all_submission_details = all_submission_details;
    }

}
