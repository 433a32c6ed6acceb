/*
 * Static Android helpers used across screens: switching activities with a cleared back stack,
 * short toasts, opening a URL in whatever app handles it, reading EditText text without nulls, dp
 * and pixel conversion, and a connectivity check. getHandler goes through setNextActivity after a
 * delay, using the activity held in Shared when it is called, so Shared.activity must be set
 * first.
 */
package com.valralix.studysmart.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import com.valralix.studysmart.shared.Shared;

public class Functions {

    //set Activity
    public static void setNextActivity(Activity activity, Class<?> nextActivity) {
        System.gc();
        // The current screen is finished before the next one starts, and NEW_TASK with CLEAR_TASK
        // clears the whole old task so Back cannot return to it; CLEAR_TASK only takes effect
        // together with NEW_TASK.
        activity.finish();

        Intent intent2 = new Intent(activity, nextActivity);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        activity.startActivity(intent2);
    }

    //set Activity
    public static void finishAll(Activity activity, Class<?> nextActivity) {
        System.gc();
        Intent intent = new Intent(activity, nextActivity);
        // setFlags replaces any existing flags before the rest are added; unlike setNextActivity,
        // the calling activity is not finished here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("EXIT", true);
        activity.startActivity(intent);
    }


    public static void getHandler(final Class<?> nextActivity) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        final Activity activity = Shared.activity;
        handler.postDelayed(new Runnable() {
            public void run() {
                setNextActivity(activity, nextActivity);
            }
        }, 2000);
    }

    //create toast
    public static void getToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    //create Intent
    public static void getWebPage(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    //get String
    public static String getString(EditText editText) {
        String s = "";
        // A null EditText throws from getText and lands in the catch, so both a missing view and
        // missing text give an empty string.
        try {
            if (editText.getText() == null)
                s = "";
            else
                s = editText.getText().toString();
        } catch (NullPointerException e) {
            s = "";
        }
        return s;
    }

    //Convert dp to pixel
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi is an int; dividing by 160f keeps the fraction, so at 240 dpi the factor is
        // 1.5 and 10 dp gives 15 px rather than 10.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    //Convert pixel to dp
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static boolean checkInternetConenction(Context context) {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            return true;

        } else {
            return false;
        }
    }

    public static void showmsg(Context context) {
        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }
}
