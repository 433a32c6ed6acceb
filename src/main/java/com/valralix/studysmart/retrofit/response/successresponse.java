package com.valralix.studysmart.retrofit.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the index.php posts (study_question_board/parent_post, post_answer, et_reward):
 * error flag, message, and return_data (the new record's id).
 * Keys are those of the index.php API (snake_case).
 */
public class successresponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("return_data")
    @Expose
    private int returnData;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getReturnData() {
        return returnData;
    }

}
