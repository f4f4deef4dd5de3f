package com.alviren.app.education.practice.util;

import android.content.Context;

/**
 * Reads and writes one String value in a named SharedPreferences file.
 */
public class SharedPrefsUtil {

    public static String getValue(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putValue(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
