package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A question of an assignment. answer holds the option(s) the student picked on this device.
 * Keys are those of the index.php API (snake_case).
 */
public class Question {

    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer")
    @Expose
    private String answer;

    public int getAssignmentId() {
        return assignmentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

}
