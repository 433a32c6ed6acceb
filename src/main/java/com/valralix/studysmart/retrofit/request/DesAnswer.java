/*
 * Write-only holder for one descriptive answer. Every field has a setter and none has a getter, so
 * its values leave the object only when Gson turns it into a request body.
 */
package com.valralix.studysmart.retrofit.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A descriptive answer in the save_qad_answers body (des_answers); also read back in its reply.
 * Keys are those of the index.php API (snake_case).
 */
public class DesAnswer {

    /**
     * id is a String here while assignment_id and question_id are ints, so the JSON carries a
     * quoted id next to bare numbers.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("answer_text")
    @Expose
    private String answerText;
    /**
     * result and marks_obtained are primitives, so Gson always writes them, as 0 when never set. A
     * String left null, such as remarks or grade_obtained, is dropped from the body by a default
     * Gson instance.
     */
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

    public void setId(String id) {
        this.id = id;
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

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setGradeObtained(String gradeObtained) {
        this.gradeObtained = gradeObtained;
    }

    public void setMarksObtained(int marksObtained) {
        this.marksObtained = marksObtained;
    }

}
