/*
 * Creates the shared DownLoadManager when the service starts and hands it out through a static
 * getter; binding returns null.
 */
package com.alviren.app.education.practice.database;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the app; holds the one DownLoadManager the screens share.
 */
public class DownLoadService extends Service {

    private static DownLoadManager downLoadManager;

    /**
     * Returns null until onCreate has run.
     */
    public static DownLoadManager getDownLoadManager() {
        return downLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downLoadManager = new DownLoadManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
