/*
 * Gson model for one subject's score in one period, with getters and setters only.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Score of one subject in one period: questions attempted and answered correctly.
 */
public class SubjectScore {

    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    /**
     * attempted and correct are boxed, so either is null when its key is absent; a ratio of
     * correct to attempted must handle null and zero, e.g. 0 attempted would divide by zero.
     */
    @SerializedName("attempted")
    @Expose
    private Integer attempted;
    @SerializedName("correct")
    @Expose
    private Integer correct;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getAttempted() {
        return attempted;
    }

    public void setAttempted(Integer attempted) {
        this.attempted = attempted;
    }

    public Integer getCorrect() {
        return correct;
    }

    public void setCorrect(Integer correct) {
        this.correct = correct;
    }

}
