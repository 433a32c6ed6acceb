package com.valralix.skoolappbusiness.gravitywealth.network.response.qadoverallscoreforperioddata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One period of api/v1/study_assignment/get_qad_overall_score_for_period: its name (the text before
 * the first "-" is the month label) and the score of each subject in it.
 */
public class QadOverallScoreforPerioddata {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subject_scores")
    @Expose
    private List<SubjectScore> subjectScores = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SubjectScore> getSubjectScores() {
        return subjectScores;
    }

    public void setSubjectScores(List<SubjectScore> subjectScores) {
        this.subjectScores = subjectScores;
    }

}
