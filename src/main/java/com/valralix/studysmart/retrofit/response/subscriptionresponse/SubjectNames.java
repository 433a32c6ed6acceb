/*
 * Gson model that maps the JSON keys ma, sc and en to three string fields through plain getters
 * and setters; a key missing from the JSON leaves its field null.
 */
package com.valralix.studysmart.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectNames {

    @SerializedName("ma")
    @Expose
    private String ma;
    @SerializedName("sc")
    @Expose
    private String sc;
    @SerializedName("en")
    @Expose
    private String en;

    public String getMa() {
        return ma;
    }

    public void setMa(String ma) {
        this.ma = ma;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

}
