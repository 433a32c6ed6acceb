package com.valralix.studysmart.retrofit.response.submitanswer;

/**
 * An MCQ answer echoed in the save_qad_answers reply (ReturnData). No member is read by the app.
 */
public class McqAnswer {

}
