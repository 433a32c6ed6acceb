package com.valralix.studysmart.retrofit.response.studystudentmfr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A revision mark: a question of an assignment, or a concept (the ids that do not apply are 0 or
 * absent). id is what the DELETE call sends.
 * Keys are those of the index.php API (snake_case).
 */
public class Item {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("assignment_id")
    @Expose
    private int assignmentId;
    @SerializedName("question_id")
    @Expose
    private int questionId;
    @SerializedName("concept_id")
    @Expose
    private int conceptId;

    public int getId() {
        return id;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getConceptId() {
        return conceptId;
    }

}
