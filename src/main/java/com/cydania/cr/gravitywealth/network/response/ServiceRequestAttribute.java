package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attribute (form field) of a requested service. field_type "doc_upload" marks an uploaded
 * file whose name is in field_value. is_active is boxed, so it stays null when the key is absent.
 */
public class ServiceRequestAttribute {

    @SerializedName("field_type")
    @Expose
    private String fieldType;
    @SerializedName("field_value")
    @Expose
    private String fieldValue;
    @SerializedName("is_active")
    @Expose
    private Integer is_active;

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Integer getIs_active() {
        return is_active;
    }

    public void setIs_active(Integer is_active) {
        this.is_active = is_active;
    }

}
