/*
 * Wraps a SQLiteDatabase obtained from TradeHistoryDaoHelper.getInstance to check and delete rows
 * in download tables. isTableNull and clearTable take a table name, while del and findById name
 * the table after MainActivity.userInfo's user number, so that object must be set before they run.
 */
package com.alviren.app.education.practice.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alviren.app.education.practice.activity.MainActivity;

public class DownloadDao {

    private SQLiteDatabase db;


    public void openDatabase(){

    }


    public DownloadDao(Context context){
        db = TradeHistoryDaoHelper.getInstance(context);
    }

    /**
     * Returns true when the database is null or closed, or the table has no rows; one or more rows
     * give false.
     */
    public boolean isTableNull(String tableName){
        //判空  true 为表里面无数据  false为有数据
        boolean isNull = true;
        String sql = "SELECT * FROM " + tableName;
        // A null or closed handle skips the query, so the method reports the table as empty.
        if(db!=null && db.isOpen()){
            Cursor cursor = db.rawQuery(sql, null);
            if(cursor.getCount()>0){
                isNull = false;
            }
            cursor.close();
        }
        return isNull;
    }


    public void del(int id){
        db.execSQL("delete from "+ MainActivity.userInfo.getUser_number()+" where _id=?",new String[]{id+""});
    }


    public Cursor findById(int id){
        // The returned Cursor is not closed here, so the caller must close it.
        return db.rawQuery("select * from "+ MainActivity.userInfo.getUser_number()+" where id = ?", new String[]{id+""});
    }


    public void clearTable(String tablename){
        // Passing null as the where clause deletes every row but keeps the table.
        db.delete(tablename,null,null);
    }

    public void closeDatabase(){
        if(db!=null && db.isOpen()){
            db.close();
        }
    }



}
