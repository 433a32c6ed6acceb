/*
 * Holds a Gson-deserialized rewards payload with two lists: per-subject totals read from the
 * "subject_total" key and individual reward entries read from "all_rewards".
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RewardsResponse {

    /**
     * Both lists start null and stay null when the JSON omits their key, so callers must
     * null-check them before iterating.
     */
    @SerializedName("subject_total")
    @Expose
    private List<SubjectTotal> subjectTotal = null;
    @SerializedName("all_rewards")
    @Expose
    private List<AllReward> allRewards = null;

    public List<SubjectTotal> getSubjectTotal() {
        return subjectTotal;
    }

    public void setSubjectTotal(List<SubjectTotal> subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    public List<AllReward> getAllRewards() {
        return allRewards;
    }

    public void setAllRewards(List<AllReward> allRewards) {
        this.allRewards = allRewards;
    }

}
