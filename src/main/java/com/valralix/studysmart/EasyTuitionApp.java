/*
 * Application subclass that installs MultiDex as soon as its base context is attached and keeps
 * itself in a static field that getInstance returns.
 */
package com.valralix.studysmart;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class EasyTuitionApp  extends Application{
    private static EasyTuitionApp mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        mContext = this;
    }

    public static EasyTuitionApp getInstance() {
        return mContext;
    }
}
