/*
 * Gson model that maps the JSON keys es and pr to two string fields; each stays null when its key
 * is absent.
 */
package com.valralix.studysmart.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageNames {

    @SerializedName("es")
    @Expose
    private String es;
    @SerializedName("pr")
    @Expose
    private String pr;

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

}
