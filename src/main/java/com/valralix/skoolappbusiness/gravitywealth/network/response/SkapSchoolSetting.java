package com.valralix.skoolappbusiness.gravitywealth.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of api/v1/skap_school_setting. setting_value is text; the callers read it as a comma
 * list of role ids.
 */
public class SkapSchoolSetting {

    @SerializedName("setting_value")
    @Expose
    private String settingValue;

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

}
