/*
 * Gson model for an overall-score payload grouped by subject, holding a subjects list of
 * OverallScoreSubject entries beside a concept_contents list of QadConceptContent entries.
 */
package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;

import java.util.List;

public class OverallScoreDataBySubject {

    /**
     * Both lists default to null and remain null if their key is missing, while an empty JSON
     * array gives an empty list, so check for both cases.
     */
    @SerializedName("subjects")
    @Expose
    private List<OverallScoreSubject> subjects = null;
    @SerializedName("concept_contents")
    @Expose
    private List<QadConceptContent> conceptContents = null;

    public List<OverallScoreSubject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<OverallScoreSubject> subjects) {
        this.subjects = subjects;
    }

    public List<QadConceptContent> getConceptContents() {
        return conceptContents;
    }

    public void setConceptContents(List<QadConceptContent> conceptContents) {
        this.conceptContents = conceptContents;
    }

}
