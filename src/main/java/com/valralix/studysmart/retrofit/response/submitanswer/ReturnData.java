/*
 * Holds the data part of an answer-submission reply as Gson fills it from JSON: a status string,
 * lists of descriptive and multiple-choice answers, and the current assignment, school and student
 * ids. Every member is a plain getter/setter pair with no checks, so any key missing from the JSON
 * leaves its field null.
 */
package com.valralix.studysmart.retrofit.response.submitanswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.request.DesAnswer;

import java.util.List;

public class ReturnData {


    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("des_answers")
    @Expose
    private List<DesAnswer> desAnswers = null;
    @SerializedName("mcq_answers")
    @Expose
    private List<McqAnswer> mcqAnswers = null;

    public Integer getCurrentAssignmentId() {
        return currentAssignmentId;
    }

    public void setCurrentAssignmentId(Integer currentAssignmentId) {
        this.currentAssignmentId = currentAssignmentId;
    }

    public String getCurrentSchoolId() {
        return currentSchoolId;
    }

    public void setCurrentSchoolId(String currentSchoolId) {
        this.currentSchoolId = currentSchoolId;
    }

    public String getCurrentStudentId() {
        return currentStudentId;
    }

    public void setCurrentStudentId(String currentStudentId) {
        this.currentStudentId = currentStudentId;
    }

    /**
     * These fields sit below the accessors that use them, and field order has no effect on Java or
     * on Gson. The assignment id is an Integer while the school and student ids are strings.
     */
    @SerializedName("currentAssignmentId")
    @Expose
    private Integer currentAssignmentId;
    @SerializedName("currentSchoolId")
    @Expose
    private String currentSchoolId;
    @SerializedName("currentStudentId")
    @Expose
    private String currentStudentId;


    public List<DesAnswer> getDesAnswers() {
        return desAnswers;
    }

    public void setDesAnswers(List<DesAnswer> desAnswers) {
        this.desAnswers = desAnswers;
    }

    public List<McqAnswer> getMcqAnswers() {
        return mcqAnswers;
    }

    public void setMcqAnswers(List<McqAnswer> mcqAnswers) {
        this.mcqAnswers = mcqAnswers;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
