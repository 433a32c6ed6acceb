package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Chart band "good": its concepts, their share in percent and the band colour. Built
 * on the device from the overall score.
 */
public class GoodData {

    @SerializedName("colorcode")
    @Expose
    private String colorcode;
    @SerializedName("concept")
    @Expose
    private List<OverallConcept> concept = null;
    @SerializedName("per")
    @Expose
    private int per;

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public List<OverallConcept> getConcept() {
        return concept;
    }

    public void setConcept(List<OverallConcept> concept) {
        this.concept = concept;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

}
