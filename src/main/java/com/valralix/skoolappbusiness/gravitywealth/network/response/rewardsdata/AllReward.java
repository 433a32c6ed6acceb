package com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reward given to a student (api/v1/et_reward). subject holds the subject id as text,
 * reward_date is "yyyy-MM-dd HH:mm:ss" and created_on is a Unix time in seconds.
 */
public class AllReward {

    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("reward_point")
    @Expose
    private Integer rewardPoint;
    @SerializedName("reward_date")
    @Expose
    private String rewardDate;
    @SerializedName("created_on")
    @Expose
    private Integer createdOn;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getRewardPoint() {
        return rewardPoint;
    }

    public void setRewardPoint(Integer rewardPoint) {
        this.rewardPoint = rewardPoint;
    }

    public String getRewardDate() {
        return rewardDate;
    }

    public void setRewardDate(String rewardDate) {
        this.rewardDate = rewardDate;
    }

    public Integer getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Integer createdOn) {
        this.createdOn = createdOn;
    }

}
