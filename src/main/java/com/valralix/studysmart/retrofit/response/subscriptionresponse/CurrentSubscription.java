package com.valralix.studysmart.retrofit.response.subscriptionresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's current subscription in get_subscription. status: active, grace, expired or
 * not_booked; package: es or pr; subjects: comma list of subject ids; dates
 * "yyyy-MM-dd HH:mm:ss".
 * Keys are those of the index.php API (snake_case).
 */
public class CurrentSubscription {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("package")
    @Expose
    private String _package;
    @SerializedName("subjects")
    @Expose
    private String subjects;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("grace_end_date")
    @Expose
    private String graceEndDate;

    public String getStatus() {
        return status;
    }

    public String getPackage() {
        return _package;
    }

    public String getSubjects() {
        return subjects;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGraceEndDate() {
        return graceEndDate;
    }

}
