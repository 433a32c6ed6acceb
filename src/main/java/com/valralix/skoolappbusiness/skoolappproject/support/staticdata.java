package com.valralix.skoolappbusiness.skoolappproject.support;

import com.valralix.studysmart.retrofit.response.notificationid.NotiSchoolMenu;

import java.util.List;

/**
 * Screen state shared by the home screens (selected header tab, cached school menus) and the
 * Volley request settings.
 */
public class staticdata {
    public static List<NotiSchoolMenu> skoolMenusarr;
    public static NotiSchoolMenu selectskoolMenu;
    public static boolean showalbumchk = false;
    public static boolean showalbumimgchk = false;
    public static boolean callreferesh = false;
    public static int selectheadertab = 0;
    public static String selecttab = "dashboard";
    public static int tot_class = 0;
    /** Initial timeout of a Volley request, in ms; doubled on each retry. */
    public static int volleytimeout = 5000;
    public static int volleyretries = 2;
}
