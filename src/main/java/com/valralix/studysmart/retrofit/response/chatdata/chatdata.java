package com.valralix.studysmart.retrofit.response.chatdata;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A note of a client request's status document (api/v1/lead_note); created_datetime is
 * "yyyy-MM-dd HH:mm:ss".
 * Keys are those of the index.php API (snake_case).
 */
public class chatdata {

    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_datetime")
    @Expose
    private String createdDatetime;

    public String getNote() {
        return note;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

}
