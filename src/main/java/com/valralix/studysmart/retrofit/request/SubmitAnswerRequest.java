/*
 * Outer request object that wraps the MCQ and descriptive answer lists together with the
 * assignment, school and student they belong to. Callers set each part through setters before Gson
 * writes it.
 */
package com.valralix.studysmart.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of api/v1/study_assignment/save_qad_answers. status is "saved" for one answer and
 * "submitted" for the whole assignment. The keys are the ones its reply (submitanswer.ReturnData)
 * echoes.
 */
public class SubmitAnswerRequest {

    /**
     * These three keys are camelCase, unlike the snake_case keys inside each answer, so they must
     * not be switched to the answer classes' style.
     */
    @SerializedName("currentAssignmentId")
    @Expose
    private int currentAssignmentId;
    @SerializedName("currentSchoolId")
    @Expose
    private String currentSchoolId;
    @SerializedName("currentStudentId")
    @Expose
    private String currentStudentId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Both lists start null, and a default Gson writer omits a null list entirely. A body with
     * only MCQ answers therefore has no des_answers key at all, rather than an empty array.
     */
    @SerializedName("mcq_answers")
    @Expose
    private List<McqAnswer> mcqAnswers = null;
    @SerializedName("des_answers")
    @Expose
    private List<DesAnswer> desAnswers = null;

    public void setCurrentAssignmentId(int currentAssignmentId) {
        this.currentAssignmentId = currentAssignmentId;
    }

    public void setCurrentSchoolId(String currentSchoolId) {
        this.currentSchoolId = currentSchoolId;
    }

    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMcqAnswers(List<McqAnswer> mcqAnswers) {
        this.mcqAnswers = mcqAnswers;
    }

    public void setDesAnswers(List<DesAnswer> desAnswers) {
        this.desAnswers = desAnswers;
    }

}
