package com.cydania.cr.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A service requested in a lead, with its attribute values. The list is null when the key is
 * absent.
 */
public class servicerequested {

    @SerializedName("attributes")
    @Expose
    private List<ServiceRequestAttribute> attributes = null;

    public List<ServiceRequestAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ServiceRequestAttribute> attributes) {
        this.attributes = attributes;
    }

}
