/*
 * Static globals shared across the app: distinct int codes 10 to 15 for location actions, flags
 * and JSON arrays for tracking state, and one activity and context reference.
 */
package com.valralix.studysmart.support;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;

import org.json.JSONArray;

public class Values {
    //for location
    public static final int START = 11, STOP = 12, POSTING = 13, RESTART = 14, LOGOUT = 15, VEHICLE_LOGIN = 10;
    public static boolean isLogin = false, isLive = false, isPosting = false, isExists = false;
    public static JSONArray jsonArray, locationsArray;
    public static int formFlag, locationsCount;
    public static boolean tripStatus = false, postStatus = false;
    /**
     * The pattern gives 24-hour timestamps with seconds.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static Activity activity;
    public static Context context;
}
