/*
 * Gson model read only through its getters; it has no setters, so its fields are set by Gson from
 * the reply.
 */
package com.valralix.studysmart.model.subjectpractice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valralix.studysmart.retrofit.response.Assignmentdata.QadAssignment;
import com.valralix.studysmart.retrofit.response.metadata.Subject;

import java.util.List;

/**
 * A subject with its assignment groups and the assignments they are picked from.
 */
public class SubjectAssignment {

    @SerializedName("subject")
    @Expose
    private Subject subject;
    /**
     * Both lists are null when their keys are absent, so callers must check before iterating;
     * subject likewise may be null.
     */
    @SerializedName("subject_group_list")
    @Expose
    private List<SubjectGroup> subjectGroupList = null;
    @SerializedName("qad_assignments_list")
    @Expose
    private List<QadAssignment> qadAssignmentsList = null;

    public Subject getSubject() {
        return subject;
    }

    public List<SubjectGroup> getSubjectGroupList() {
        return subjectGroupList;
    }

    public List<QadAssignment> getQadAssignmentsList() {
        return qadAssignmentsList;
    }

}
