/*
 * A single instance, created on first use from App.mContext, wraps a private preferences file
 * named spUtils. App.mContext must therefore be set before the first getInstance call.
 */
package com.drarenix.wys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarenix.wys.App;

/**
 * The app's SharedPreferences file, reached through the application context. Missing strings
 * read as "".
 */
public class SPUtils {

    private static final String SP_NAME = "spUtils";
    /**
     * volatile lets the double-checked lock below publish a fully built instance to other threads.
     */
    private static volatile SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils(App.mContext);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this call already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
