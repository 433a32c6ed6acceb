package com.valralix.studysmart.retrofit.response.study_question_board;

/**
 * A concept linked to the teacher's question board. No member is read by the app.
 */
public class LinkedConcept {

}
