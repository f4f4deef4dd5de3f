/*
 * Resolves a color resource id to its ARGB int for the given Context.
 */
package com.alviren.app.education.practice.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Color工具类
 */
public class ColorUtil {
    // 方法已过时，API为23 方法替换
    public static final int getColor(Context context, int id) {
        // From API 23 the lookup goes through ContextCompat; older versions call
        // Resources.getColor directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
