package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The student's submissions inside get_qad: one entry per submitted assignment.
 * Keys are those of the index.php API (snake_case).
 */
public class Studentallsubmissions {

    @SerializedName("all_submission_details")
    @Expose
    private List<all_submission_details> allSubmissionDetails = null;

    public List<all_submission_details> getAllSubmissionDetails() {
        return allSubmissionDetails;
    }

}
