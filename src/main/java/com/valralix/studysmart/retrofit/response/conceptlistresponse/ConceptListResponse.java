/*
 * Carries the concepts and the concept contents returned together by one call, as two lists that
 * Gson fills from the "concepts" and "concept_contents" keys. Unlike most replies here it has
 * setters, so code can replace either list after parsing.
 */
package com.valralix.studysmart.retrofit.response.conceptlistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConceptContent;

import java.util.List;

/**
 * Reply of api/v1/study_assignment/get_qad_concepts: concepts and their contents.
 * Keys are those of the index.php API (snake_case).
 */
public class ConceptListResponse {

    /**
     * Both lists start as null and stay null, not empty, when their key is absent, so check before
     * iterating.
     */
    @SerializedName("concepts")
    @Expose
    private List<QadConcept> concepts = null;
    @SerializedName("concept_contents")
    @Expose
    private List<QadConceptContent> conceptContents = null;

    public List<QadConcept> getConcepts() {
        return concepts;
    }

    public void setConcepts(List<QadConcept> concepts) {
        this.concepts = concepts;
    }

    public List<QadConceptContent> getConceptContents() {
        return conceptContents;
    }

    public void setConceptContents(List<QadConceptContent> conceptContents) {
        this.conceptContents = conceptContents;
    }

}
