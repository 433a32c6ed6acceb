package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadConcept;

import java.util.List;

/**
 * Chart band "yet to practise": its concepts, their share in percent and the band colour. Built
 * on the device from the overall score.
 */
public class YetToPracticeData {

    @SerializedName("colorcode")
    @Expose
    private String colorcode;
    @SerializedName("concept")
    @Expose
    private List<QadConcept> concept = null;
    @SerializedName("per")
    @Expose
    private int per;

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public List<QadConcept> getConcept() {
        return concept;
    }

    public void setConcept(List<QadConcept> concept) {
        this.concept = concept;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

}
