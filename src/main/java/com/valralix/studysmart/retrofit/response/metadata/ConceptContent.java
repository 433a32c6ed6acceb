package com.valralix.studysmart.retrofit.response.metadata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The content of a concept in the metadata.
 * Keys are those of the index.php API (snake_case).
 */
public class ConceptContent {

    @SerializedName("concept_id")
    @Expose
    private int conceptId;

    public int getConceptId() {
        return conceptId;
    }

}
