/*
 * Read-only saved MCQ answer: Gson fills it, and getters return the letters picked for one
 * question plus its result, grade and marks.
 */
package com.valralix.studysmart.retrofit.response.assignmentaswerresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved MCQ answer; answer is the chosen letter(s), e.g. "b" or "A,C".
 * Keys are those of the index.php API (snake_case).
 */
public class AssignmentMcqAnswer {

    /**
     * Only id is boxed, so it reads null when absent, while result and marks_obtained read 0.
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
    /**
     * The letters' case is not fixed, as in "b" and "A,C", so comparing them against option
     * letters needs a case-insensitive match and a split on commas.
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("result")
    @Expose
    private int result;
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

    public String getAnswer() {
        return answer;
    }

    public int getResult() {
        return result;
    }

    public String getGradeObtained() {
        return gradeObtained;
    }

    public int getMarksObtained() {
        return marksObtained;
    }

}
