/*
 * Describes one school menu as Gson reads it: its id, title, core and type ids, the page file
 * shown to students, and the placements that say where the menu appears. There are getters only,
 * so the menu is not changed after parsing.
 */
package com.valralix.studysmart.retrofit.response.notificationid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A school menu; the "Coaching" one gives the book-tuition page (webview_file_student).
 * Keys are those of the index.php API (snake_case).
 */
public class NotiSchoolMenu {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("menu_title")
    @Expose
    private String menuTitle;
    @SerializedName("menu_core_id")
    @Expose
    private Integer menuCoreId;
    @SerializedName("menu_type_id")
    @Expose
    private Integer menuTypeId;
    /**
     * Holds a file name, not a full address; null when the key is absent.
     */
    @SerializedName("webview_file_student")
    @Expose
    private String webviewFileStudent;
    /**
     * Null, not an empty list, when no placements key is sent.
     */
    @SerializedName("placements")
    @Expose
    private List<Placement> placements = null;

    public Integer getId() {
        return id;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public Integer getMenuCoreId() {
        return menuCoreId;
    }

    public Integer getMenuTypeId() {
        return menuTypeId;
    }

    public String getWebviewFileStudent() {
        return webviewFileStudent;
    }

    public List<Placement> getPlacements() {
        return placements;
    }

}
