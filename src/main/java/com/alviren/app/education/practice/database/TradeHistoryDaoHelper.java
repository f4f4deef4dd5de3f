package com.alviren.app.education.practice.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the download database. It has no fixed tables: DownLoadManager makes one per user, named
 * by the user number, which DownloadDao then reads by the same name.
 */
public class TradeHistoryDaoHelper extends SQLiteOpenHelper {

    private static TradeHistoryDaoHelper helper;
    private Context context;

    private TradeHistoryDaoHelper(Context context) {
        super(context, "download.db", null, 1);
        this.context = context;
    }

    /**
     * One helper per application; the database it returns is reopened if it was closed.
     */
    public static synchronized SQLiteDatabase getInstance(Context context) {
        if (helper == null || helper.context != context.getApplicationContext()) {
            helper = new TradeHistoryDaoHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
