package com.alviren.app.education.practice.tool;

import android.content.Context;

public class ResourceUtil {

    /**
     * The id of the mipmap with the given name, e.g. "option_3"; 0 when there is none.
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
