package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The assignment link of an overall-score question: which assignment, its type and the marks.
 * Keys are those of the index.php API (snake_case).
 */
public class AssignmentQuestion {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("marks")
    @Expose
    private Integer marks;
    @SerializedName("assignment_type")
    @Expose
    private String assignment_type;

    public Integer getId() {
        return id;
    }

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public Integer getMarks() {
        return marks;
    }

    public String getAssignment_type() {
        return assignment_type;
    }

}
