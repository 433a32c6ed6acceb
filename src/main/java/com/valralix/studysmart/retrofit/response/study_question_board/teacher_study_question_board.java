/*
 * Top-level Gson shape of a question-board response: "qbitems" becomes a list of
 * study_question_board entries, "linked_concepts" a list of LinkedConcept, and the other two
 * arrays are kept as untyped Objects. Each list stays null when its key is missing.
 */
package com.valralix.studysmart.retrofit.response.study_question_board;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class teacher_study_question_board {

    @SerializedName("qbitems")
    @Expose
    private List<study_question_board> qbitems = null;
    /**
     * With List<Object>, Gson builds each element from the JSON shape alone, so a JSON object
     * arrives as a map and a number as a Double, not as a model class.
     */
    @SerializedName("linked_questions")
    @Expose
    private List<Object> linkedQuestions = null;
    @SerializedName("linked_concepts")
    @Expose
    private List<LinkedConcept> linkedConcepts = null;
    @SerializedName("linked_assignments")
    @Expose
    private List<Object> linkedAssignments = null;

    public List<study_question_board> getQbitems() {
        return qbitems;
    }

    public void setQbitems(List<study_question_board> qbitems) {
        this.qbitems = qbitems;
    }

    public List<Object> getLinkedQuestions() {
        return linkedQuestions;
    }

    public void setLinkedQuestions(List<Object> linkedQuestions) {
        this.linkedQuestions = linkedQuestions;
    }

    public List<LinkedConcept> getLinkedConcepts() {
        return linkedConcepts;
    }

    public void setLinkedConcepts(List<LinkedConcept> linkedConcepts) {
        this.linkedConcepts = linkedConcepts;
    }

    public List<Object> getLinkedAssignments() {
        return linkedAssignments;
    }

    public void setLinkedAssignments(List<Object> linkedAssignments) {
        this.linkedAssignments = linkedAssignments;
    }

}
