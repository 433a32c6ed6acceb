package com.valralix.studysmart.retrofit.response.overallscoreresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's answer to an overall-score question (answer for MCQ, answer_text for "des").
 * Keys are those of the index.php API (snake_case).
 */
public class StudentAnswer {

    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("answer_text")
    @Expose
    private String answer_text;
    @SerializedName("marks_obtained")
    @Expose
    private Integer marksObtained;
    @SerializedName("result")
    @Expose
    private Integer result;

    public String getAnswer() {
        return answer;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public Integer getMarksObtained() {
        return marksObtained;
    }

    public Integer getResult() {
        return result;
    }

}
