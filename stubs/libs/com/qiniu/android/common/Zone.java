// Stand-in for the Qiniu Android SDK's Zone: the storage region, here only its upload host name
// (mapped to this machine by stubs/hosts).
package com.qiniu.android.common;

public class Zone {
    public static final Zone zone0 = new Zone("upload.qiniu.example");

    public final String upHost;

    public Zone(String upHost) {
        this.upHost = upHost;
    }
}
