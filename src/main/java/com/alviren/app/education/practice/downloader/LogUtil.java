/*
 * Writes debug or error messages to the Android log in slices of at most maxLogSize characters,
 * one Log call per slice. When DEBUG is false, both methods log nothing.
 */
package com.alviren.app.education.practice.downloader;

import android.util.Log;

public class LogUtil {

    public static final int maxLogSize = 4000;
    public static final boolean DEBUG = true;

    //分段打印的log
    public static void d(String tag, String msg) {
        if(DEBUG) {
            // Runs length/4000 + 1 times, so 4500 characters give slices 0–4000 and 4000–4500,
            // while exactly 8000 characters end with an empty slice.
            for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                end = end > msg.length() ? msg.length() : end;
                Log.d(tag, msg.substring(start, end));
            }
        }

    }

    //分段打印的log
    public static void e(String tag, String msg) {
        if(DEBUG) {
            for (int i = 0; i <= msg.length() / maxLogSize; i++) {
                int start = i * maxLogSize;
                int end = (i + 1) * maxLogSize;
                end = end > msg.length() ? msg.length() : end;
                Log.e(tag, msg.substring(start, end));
            }
        }
    }
}
