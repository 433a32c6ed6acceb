package com.valralix.studysmart.retrofit.response.submitassignmentresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file attached to a question of a past assignment (study_question_attachments/<file_name>).
 * Keys are those of the index.php API (snake_case).
 */
public class SubmitQuestionAttachment {

    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;
    @SerializedName("file_name")
    @Expose
    private String fileName;

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getFileName() {
        return fileName;
    }

}
