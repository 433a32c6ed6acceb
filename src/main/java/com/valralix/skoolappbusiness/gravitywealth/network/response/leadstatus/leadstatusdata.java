package com.valralix.skoolappbusiness.gravitywealth.network.response.leadstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lead statuses a lead doc can take. lead_status is null when the key is absent.
 */
public class leadstatusdata {

    @SerializedName("lead_status")
    @Expose
    private List<leadstatusdetail> leadStatus = null;

    public List<leadstatusdetail> getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(List<leadstatusdetail> leadStatus) {
        this.leadStatus = leadStatus;
    }

}
