package com.valralix.skoolappbusiness.gravitywealth.network.response.Schoolappmenu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/v1/skap_school_menu/get_user_menus as the tab callers read it: the list of tabs.
 */
public class schoolappmenudata {

    @SerializedName("school_tabs")
    @Expose
    private List<SchoolTab> schoolTabs = null;

    public List<SchoolTab> getSchoolTabs() {
        return schoolTabs;
    }

    public void setSchoolTabs(List<SchoolTab> schoolTabs) {
        this.schoolTabs = schoolTabs;
    }

}
