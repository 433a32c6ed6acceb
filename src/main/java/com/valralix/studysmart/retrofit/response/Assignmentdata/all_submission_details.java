package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One submission of an assignment; status is e.g. "submitted" or "checked".
 * Keys are those of the index.php API (snake_case).
 */
public class all_submission_details {

    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public String getStatus() {
        return status;
    }

}
