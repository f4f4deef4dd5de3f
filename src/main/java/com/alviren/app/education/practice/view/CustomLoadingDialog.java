/*
 * Builds a flower-style progress dialog and keeps it in a static field that showDialog and
 * dismissDialog use, so instance must be called first or those throw NullPointerException.
 */
package com.alviren.app.education.practice.view;

import android.content.Context;
import android.graphics.Color;

import cc.cloudist.acplibrary.ACProgressFlower;

public class CustomLoadingDialog {

    private static ACProgressFlower dialog;

    public static ACProgressFlower instance(Context context, String title) {

        // Each call replaces the stored dialog, so show and dismiss reach only the newest one.
        dialog = new ACProgressFlower.Builder(context)
                .direction(100)
                .themeColor(Color.WHITE)
                .text(title)
                .fadeColor(Color.DKGRAY)
                .bgColor(Color.TRANSPARENT).build();

        return dialog;
    }

    public static void showDialog() {
        dialog.show();
    }

    public static void dismissDialog() {
        dialog.dismiss();
    }
}
