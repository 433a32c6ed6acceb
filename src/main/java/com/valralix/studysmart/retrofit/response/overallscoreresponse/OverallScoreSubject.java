package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A subject of get_qad_overall_score_by_subject with its practised concepts.
 * Keys are those of the index.php API (snake_case).
 */
public class OverallScoreSubject {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("concepts")
    @Expose
    private List<OverallConcept> concepts = null;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<OverallConcept> getConcepts() {
        return concepts;
    }

}
