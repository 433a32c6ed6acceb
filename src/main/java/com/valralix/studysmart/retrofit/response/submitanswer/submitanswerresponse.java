package com.valralix.studysmart.retrofit.response.submitanswer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of api/v1/study_assignment/save_qad_answers.
 * Keys are those of the index.php API (snake_case).
 */
public class submitanswerresponse {

    @SerializedName("error")
    @Expose
    private boolean error;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

}
