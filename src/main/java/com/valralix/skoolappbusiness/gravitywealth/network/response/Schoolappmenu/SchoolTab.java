package com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One tab of the user's menu (api/v1/skap_school_menu/get_user_menus). is_active is 1 for a tab
 * that is shown; app_type names the platform ("android"); tab_key names the tab ("dashboard"...).
 */
public class SchoolTab {

    @SerializedName("tab_key")
    @Expose
    private String tabKey;
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    @SerializedName("app_type")
    @Expose
    private String appType;

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

}
