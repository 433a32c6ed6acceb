/*
 * Gson model for an overall-score payload that holds two separate lists: concepts as
 * OverallConcept entries and concept_contents as QadConceptContent entries.
 */
package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;

import java.util.List;

public class OverallScoreData {

    /**
     * Both lists default to null and stay null when their key is absent, so callers must tell a
     * missing key from an empty JSON array before iterating.
     */
    @SerializedName("concepts")
    @Expose
    private List<OverallConcept> concepts = null;
    @SerializedName("concept_contents")
    @Expose
    private List<QadConceptContent> conceptContents = null;

    public List<OverallConcept> getConcepts() {
        return concepts;
    }

    public void setConcepts(List<OverallConcept> concepts) {
        this.concepts = concepts;
    }

    public List<QadConceptContent> getConceptContents() {
        return conceptContents;
    }

    public void setConceptContents(List<QadConceptContent> conceptContents) {
        this.conceptContents = conceptContents;
    }

}
