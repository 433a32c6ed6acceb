package com.valralix.studysmart.retrofit.response.studystudentmfr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The correct option (letter) of a question marked for revision.
 * Keys are those of the index.php API (snake_case).
 */
public class CorrectAnswer {

    @SerializedName("question_id")
    @Expose
    private Integer questionId;
    @SerializedName("correct_option")
    @Expose
    private String correctOption;

    public Integer getQuestionId() {
        return questionId;
    }

    public String getCorrectOption() {
        return correctOption;
    }

}
