package com.cydania.cr.gravitywealth.network.response.referrallist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One appointment of a lead. Only the visit end time is read, as "yyyy-MM-dd HH:mm:ss" text.
 */
public class serviceappointments {

    @SerializedName("visit_end_date_time")
    @Expose
    private String visitEndDateTime;

    public String getVisitEndDateTime() {
        return visitEndDateTime;
    }

    public void setVisitEndDateTime(String visitEndDateTime) {
        this.visitEndDateTime = visitEndDateTime;
    }

}
