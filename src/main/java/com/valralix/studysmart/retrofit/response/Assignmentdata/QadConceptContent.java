package com.valralix.studysmart.retrofit.response.Assignmentdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The content of a concept, with its attachments.
 * Keys are those of the index.php API (snake_case).
 */
public class QadConceptContent {

    @SerializedName("concept_id")
    @Expose
    private int conceptId;
    @SerializedName("content_text")
    @Expose
    private String contentText;
    @SerializedName("attachments")
    @Expose
    private List<QadConceptContentAttechment> attachments = null;

    public int getConceptId() {
        return conceptId;
    }

    public String getContentText() {
        return contentText;
    }

    public List<QadConceptContentAttechment> getAttachments() {
        return attachments;
    }

}
