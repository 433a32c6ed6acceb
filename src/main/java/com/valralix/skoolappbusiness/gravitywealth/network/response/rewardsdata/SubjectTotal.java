/*
 * Represents one subject's reward summary. Four fields map to JSON keys: id, name, total points
 * and total entries. Three more fields have no @SerializedName or @Expose, so a Gson instance that
 * reads only exposed fields leaves them at their defaults and the app fills them through setters.
 */
package com.valralix.skoolappbusiness.gravitywealth.network.response.rewardsdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectTotal {

    /**
     * The boxed Integer fields stay null when their key is absent, so unboxing one into an int
     * throws NullPointerException.
     */
    @SerializedName("subject_id")
    @Expose
    private Integer subjectId;
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @SerializedName("total_points")
    @Expose
    private Integer totalPoints;
    @SerializedName("total_entries")
    @Expose
    private Integer totalEntries;

    /**
     * Defaults to -1, unlike reward_point's default of 0, so a value that was never set can be
     * told apart from a real zero.
     */
    int new_reward_point=-1;
    int  reward_point=0;
    /**
     * Stays null until setSubjectallRewards is called, and the getter returns the stored list
     * itself, so changes made through it are seen here.
     */
    List<AllReward> subjectallRewards;


    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Integer getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(Integer totalEntries) {
        this.totalEntries = totalEntries;
    }

    public int getNew_reward_point() {
        return new_reward_point;
    }

    public void setNew_reward_point(int new_reward_point) {
        this.new_reward_point = new_reward_point;
    }


    public int getReward_point() {
        return reward_point;
    }

    public void setReward_point(int reward_point) {
        this.reward_point = reward_point;
    }

    public List<AllReward> getSubjectallRewards() {
        return subjectallRewards;
    }

    public void setSubjectallRewards(List<AllReward> subjectallRewards) {
        this.subjectallRewards = subjectallRewards;
    }
}
