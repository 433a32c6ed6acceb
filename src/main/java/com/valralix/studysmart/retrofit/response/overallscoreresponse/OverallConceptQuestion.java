/*
 * Gson model for one question entry in an overall-score response, mapping the JSON keys question,
 * assignment_question, student_answer and mcq_ans onto private fields reached through getters and
 * setters.
 */
package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OverallConceptQuestion {

    /**
     * The nested question object is parsed as OverallConceptQuestionList; in every other field
     * this class matches OverallQuestion.
     */
    @SerializedName("question")
    @Expose
    private OverallConceptQuestionList question;
    @SerializedName("assignment_question")
    @Expose
    private AssignmentQuestion assignmentQuestion;
    @SerializedName("student_answer")
    @Expose
    private StudentAnswer studentAnswer;
    /**
     * mcq_ans is kept as a raw string, and any key missing from the JSON leaves its field null,
     * since no defaults are set.
     */
    @SerializedName("mcq_ans")
    @Expose
    private String mcqAns;

    public OverallConceptQuestionList getQuestion() {
        return question;
    }

    public void setQuestion(OverallConceptQuestionList question) {
        this.question = question;
    }

    public AssignmentQuestion getAssignmentQuestion() {
        return assignmentQuestion;
    }

    public void setAssignmentQuestion(AssignmentQuestion assignmentQuestion) {
        this.assignmentQuestion = assignmentQuestion;
    }

    public StudentAnswer getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(StudentAnswer studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public String getMcqAns() {
        return mcqAns;
    }

    public void setMcqAns(String mcqAns) {
        this.mcqAns = mcqAns;
    }

}
