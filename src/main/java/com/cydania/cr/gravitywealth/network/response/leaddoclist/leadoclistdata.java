package com.cydania.cr.gravitywealth.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One status doc of a lead: its id, its attachments and its notes. Only the number of notes is
 * read, so a note is kept as the plain JSON value Gson makes of it. Both lists are null when their
 * keys are absent.
 */
public class leadoclistdata {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("attachments")
    @Expose
    private List<attachment> attachments = null;
    @SerializedName("notes")
    @Expose
    private List<Object> notes = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<attachment> attachments) {
        this.attachments = attachments;
    }

    public List<Object> getNotes() {
        return notes;
    }

    public void setNotes(List<Object> notes) {
        this.notes = notes;
    }

}
