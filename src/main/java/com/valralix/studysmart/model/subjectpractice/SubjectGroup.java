/*
 * Read-only Gson model that pairs a group's numeric id with its name; if a reply has no
 * "group_id", the id stays 0, and a missing name stays null.
 */
package com.valralix.studysmart.model.subjectpractice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A group of assignments within a subject.
 */
public class SubjectGroup {

    @SerializedName("group_id")
    @Expose
    private int groupId;
    @SerializedName("groupname")
    @Expose
    private String groupname;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupname() {
        return groupname;
    }

}
