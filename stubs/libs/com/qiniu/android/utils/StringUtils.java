// Stand-in for the Qiniu Android SDK's StringUtils: only the empty-string test the app uses.
package com.qiniu.android.utils;

public class StringUtils {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
