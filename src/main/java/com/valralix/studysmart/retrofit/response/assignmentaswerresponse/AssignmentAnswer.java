package com.valralix.studysmart.retrofit.response.assignmentaswerresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/v1/study_assignment/student_qad_answers: the student's saved answers to one
 * assignment.
 * Keys are those of the index.php API (snake_case).
 */
public class AssignmentAnswer {

    @SerializedName("mcq_answers")
    @Expose
    private List<AssignmentMcqAnswer> mcqAnswers = null;
    @SerializedName("des_answers")
    @Expose
    private List<AssignmentDesAnswer> desAnswers = null;

    public List<AssignmentMcqAnswer> getMcqAnswers() {
        return mcqAnswers;
    }

    public List<AssignmentDesAnswer> getDesAnswers() {
        return desAnswers;
    }

}
