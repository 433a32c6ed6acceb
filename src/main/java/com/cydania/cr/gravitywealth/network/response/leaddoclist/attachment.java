package com.cydania.cr.gravitywealth.network.response.leaddoclist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One file of a lead's status doc. The server sends id, sd_id (the status doc), lead_id, the label
 * and the stored and original file names. attributeAttachment is not part of the JSON: it is set on
 * the client for entries built from a doc_upload attribute of the requested service (those have
 * id and sd_id 0).
 */
public class attachment {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sd_id")
    @Expose
    private Integer sdId;
    @SerializedName("lead_id")
    @Expose
    private Integer leadId;
    @SerializedName("file_label")
    @Expose
    private String fileLabel;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("original_file_name")
    @Expose
    private String originalFileName;
    private boolean attributeAttachment = false;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSdId() {
        return sdId;
    }

    public void setSdId(Integer sdId) {
        this.sdId = sdId;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getFileLabel() {
        return fileLabel;
    }

    public void setFileLabel(String fileLabel) {
        this.fileLabel = fileLabel;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public boolean getAttributeAttachment() {
        return attributeAttachment;
    }

    public void setAttributeAttachment(boolean attributeAttachment) {
        this.attributeAttachment = attributeAttachment;
    }

}
