package com.valralix.studysmart.retrofit.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a menu shows: app type ("android"), role type ("student") and the title used there.
 * Keys are those of the index.php API (snake_case).
 */
public class Placement {

    @SerializedName("app_type")
    @Expose
    private String appType;
    @SerializedName("role_type")
    @Expose
    private String roleType;
    @SerializedName("menu_alt_title")
    @Expose
    private String menuAltTitle;

    public String getAppType() {
        return appType;
    }

    public String getRoleType() {
        return roleType;
    }

    public String getMenuAltTitle() {
        return menuAltTitle;
    }

}
