/*
 * Read-only saved descriptive answer with its grading: Gson fills it, and getters return the
 * answer text, result, remarks, grade and marks for one question of one assignment.
 */
package com.valralix.studysmart.retrofit.response.assignmentaswerresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved descriptive answer; answer_text is HTML.
 * Keys are those of the index.php API (snake_case).
 */
public class AssignmentDesAnswer {

    /**
     * Only id is boxed, so it stays null when the key is missing. In the same case result and
     * marks_obtained read 0, which cannot be told apart from a real zero.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer_text")
    @Expose
    private String answerText;
    @SerializedName("result")
    @Expose
    private int result;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("grade_obtained")
    @Expose
    private String gradeObtained;
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;

    public Integer getId() {
        return id;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public int getResult() {
        return result;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getGradeObtained() {
        return gradeObtained;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

}
