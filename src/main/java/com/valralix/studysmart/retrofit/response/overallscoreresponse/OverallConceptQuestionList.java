package com.valralix.studysmart.retrofit.response.overallscoreresponse;

/**
 * The question part of an OverallConceptQuestion. No member is read by the app.
 */
public class OverallConceptQuestionList {

}
