package com.valralix.studysmart.retrofit.modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file shown in an attachment list: its display name and the address it opens from.
 */
public class questionfile {

    @SerializedName("filename")
    @Expose
    private String filename;
    @SerializedName("fileurl")
    @Expose
    private String fileurl;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

}
