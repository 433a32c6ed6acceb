/*
 * Write-only holder for one MCQ answer, filled through setters and turned into JSON by Gson.
 * Unlike DesAnswer, it carries no answer text or remarks.
 */
package com.valralix.studysmart.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An MCQ answer in the save_qad_answers body (mcq_answers). The answer is the chosen letter(s).
 * Keys are those of the index.php API (snake_case).
 */
public class McqAnswer {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The letters travel as one String, so a multi-option pick such as A and C is a single joined
     * value like "A,C" rather than a JSON array.
     */
    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    /**
     * Unset int fields serialize as 0 (result 0, marks_obtained 0). An unset grade_obtained stays
     * null, and a default Gson writer leaves its key out of the body.
     */
    @SerializedName("result")
    @Expose
    private int result;
    @SerializedName("grade_obtained")
    @Expose
    private String gradeObtained;
    @SerializedName("marks_obtained")
    @Expose
    private int marksObtained;

    public void setId(String id) {
        this.id = id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setGradeObtained(String gradeObtained) {
        this.gradeObtained = gradeObtained;
    }

    public void setMarksObtained(int marksObtained) {
        this.marksObtained = marksObtained;
    }

}
