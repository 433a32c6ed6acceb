package com.valralix.studysmart.retrofit.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/v1/skap_school_menu/get_user_menus: the id of the notification menu and the
 * school menus.
 * Keys are those of the index.php API (snake_case).
 */
public class notificationid {

    @SerializedName("notification_menu_id")
    @Expose
    private String notificationMenuId;
    @SerializedName("school_menus")
    @Expose
    private List<NotiSchoolMenu> schoolMenus = null;

    public String getNotificationMenuId() {
        return notificationMenuId;
    }

    public List<NotiSchoolMenu> getSchoolMenus() {
        return schoolMenus;
    }

}
