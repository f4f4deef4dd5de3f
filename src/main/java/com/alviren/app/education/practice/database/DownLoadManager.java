/*
 * DownLoadService creates one instance. changeUser has to run before any task is added, because
 * the table name, the folder and the task list all come from the user number. addTask or startTask
 * registers a DownLoader in running and starts its thread. The thread writes the file and the row
 * itself, while every list change and listener call is posted back to the main looper. The
 * SQLDownLoadInfo objects are shared by both sides, so getAllTask copies their sizes into new
 * TaskInfo objects.
 */
package com.alviren.app.education.practice.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alviren.app.education.practice.downloader.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads files over HTTP for the current user, each running task on its own thread. A task
 * writes filedownloader/<user number>/TEMPDir/(id)name on external storage and, when finished,
 * moves it to .../FILETEMP and deletes its row. Until then the row in the user's table keeps the
 * URL and progress. The task lists and the listener are used on the main thread only.
 */
public class DownLoadManager {

    private static final String TAG = "DownLoadManager";
    /**
     * Event codes for post. STOP, SUCCESS and ERROR end a task, which post tests with what >=
     * STOP.
     */
    private static final int START = 0, PROGRESS = 1, STOP = 2, SUCCESS = 3, ERROR = 4;

    private SQLiteDatabase db;
    private DownloadDao downloadDao;
    private Handler handler = new Handler(Looper.getMainLooper());
    private String userNumber;
    private boolean supportBreakpoint = false;
    private DownLoadListener listener;
    /**
     * All tasks of the current user: unfinished rows from the table plus tasks added since. A task
     * leaves the list only on success or on changeUser.
     */
    private ArrayList<SQLDownLoadInfo> tasks = new ArrayList<>();
    /**
     * Maps a task id to a loader whose thread has not yet reported an end. isTaskdownloading and
     * getAllTask use it as the downloading state.
     */
    private HashMap<String, DownLoader> running = new HashMap<>();

    public DownLoadManager(Context context) {
        // downloadDao is used only to delete the row of a finished task.
        db = TradeHistoryDaoHelper.getInstance(context);
        downloadDao = new DownloadDao(context);
    }

    /**
     * Switches to the user's table, made if missing, and loads its unfinished tasks. Tasks of the
     * previous user are stopped.
     */
    public void changeUser(String userNumber) {
        // A repeat call for the same user keeps the threads and the lists. A null argument throws
        // here.
        if (userNumber.equals(this.userNumber)) {
            return;
        }
        // Old threads stop after their current read. Their end posts no longer find them in
        // running, but onStop still reaches the listener. Each loader kept its own table name, so
        // its save still writes the old user's table.
        for (DownLoader loader : running.values()) {
            loader.stopped = true;
        }
        running.clear();
        tasks.clear();
        this.userNumber = userNumber;
        // The user number is the table name, so each user has a table of their own.
        db.execSQL("create table if not exists " + userNumber + " (_id integer primary key autoincrement, id text, url text, fileName text, downloadSize integer, fileSize integer)");
        Cursor cursor = db.rawQuery("select * from " + userNumber, null);
        while (cursor.moveToNext()) {
            SQLDownLoadInfo info = new SQLDownLoadInfo();
            info.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            info.setTaskID(cursor.getString(cursor.getColumnIndex("id")));
            info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
            info.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
            info.setDownloadSize(cursor.getLong(cursor.getColumnIndex("downloadSize")));
            info.setFileSize(cursor.getLong(cursor.getColumnIndex("fileSize")));
            tasks.add(info);
        }
        cursor.close();
    }

    /**
     * When false, a stopped task starts again from the beginning.
     */
    public void setSupportBreakpoint(boolean supportBreakpoint) {
        this.supportBreakpoint = supportBreakpoint;
    }

    public void setAllTaskListener(DownLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the task and starts it: 1 when new, 0 when the id was already a task (its URL is
     * replaced by this one).
     */
    public int addTask(String taskId, String url, String fileName) {
        for (SQLDownLoadInfo info : tasks) {
            // For an existing id, only the URL changes; the file name and sizes stay. A thread
            // that has already opened its connection keeps using the old URL.
            if (info.getTaskID().equals(taskId)) {
                info.setUrl(url);
                startTask(taskId);
                return 0;
            }
        }
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setTaskID(taskId);
        info.setUrl(url);
        info.setFileName(fileName);
        ContentValues values = new ContentValues();
        values.put("id", taskId);
        values.put("url", url);
        values.put("fileName", fileName);
        values.put("downloadSize", 0);
        values.put("fileSize", 0);
        // insert returns the new row id, or -1 on failure. save and the final delete address the
        // row by this id.
        info.setId(db.insert(userNumber, null, values));
        tasks.add(info);
        startTask(taskId);
        return 1;
    }

    public ArrayList<TaskInfo> getAllTask() {
        ArrayList<TaskInfo> list = new ArrayList<>();
        for (SQLDownLoadInfo info : tasks) {
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setTaskID(info.getTaskID());
            taskInfo.setFileName(info.getFileName());
            taskInfo.setDownFileSize(info.getDownloadSize());
            taskInfo.setFileSize(info.getFileSize());
            taskInfo.setOnDownloading(running.containsKey(info.getTaskID()));
            list.add(taskInfo);
        }
        return list;
    }

    /**
     * -1 when "(id)name" is in the folder path (the user's FILETEMP when path is null), 0 while the
     * task is downloading, 1 otherwise.
     */
    public int getAttachmentState(String taskId, String fileName, String path) {
        if (path == null) {
            path = getUserDir() + "/FILETEMP";
        }
        // For example, task "7" with file "a.pdf" is looked for as "(7)a.pdf".
        if (new File(path, "(" + taskId + ")" + fileName).exists()) {
            return -1;
        }
        return isTaskdownloading(taskId) ? 0 : 1;
    }

    public boolean isTaskdownloading(String taskId) {
        return running.containsKey(taskId);
    }

    public void startTask(String taskId) {
        // At most one registered loader per task id; unknown ids below are ignored.
        if (running.containsKey(taskId)) {
            return;
        }
        for (SQLDownLoadInfo info : tasks) {
            if (info.getTaskID().equals(taskId)) {
                DownLoader loader = new DownLoader(info);
                running.put(taskId, loader);
                new Thread(loader).start();
                return;
            }
        }
    }

    /**
     * The task's thread ends after its current read, saves the progress and reports onStop.
     */
    public void stopTask(String taskId) {
        // Removed at once, so isTaskdownloading turns false before the thread has actually ended.
        DownLoader loader = running.remove(taskId);
        if (loader != null) {
            loader.stopped = true;
        }
    }

    private String getUserDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/filedownloader/" + userNumber;
    }

    private class DownLoader implements Runnable {

        private SQLDownLoadInfo info;
        /**
         * The table name and folder are captured when the task starts, so a later changeUser does
         * not move this task's file or row.
         */
        private String table = userNumber;
        private String dir = getUserDir();
        /**
         * Marked volatile because the main thread sets it while the download thread reads it.
         */
        private volatile boolean stopped = false;

        DownLoader(SQLDownLoadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            post(START);
            File tempFile = new File(dir + "/TEMPDir", "(" + info.getTaskID() + ")" + info.getFileName());
            try {
                tempFile.getParentFile().mkdirs();
                // Resumes only when breakpoints are on and the temp file still exists. For
                // example, 40000 saved bytes sends the header "Range: bytes=40000-".
                long start = supportBreakpoint && tempFile.exists() ? info.getDownloadSize() : 0;
                HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                InputStream in = conn.getInputStream();
                // A server that ignores the range sends the whole file.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    // Any status other than 206, including 200, resets both the count and the
                    // write offset to the start of the file.
                    start = 0;
                }
                info.setDownloadSize(start);
                // The content length counts only the bytes still to come, so the offset is added.
                // For example, 40000 + 60000 gives a total of 100000.
                info.setFileSize(start + conn.getContentLength());
                RandomAccessFile out = new RandomAccessFile(tempFile, "rw");
                try {
                    // Writing starts at the offset, overwriting whatever the temp file held from
                    // there on.
                    out.seek(start);
                    byte[] buf = new byte[8192];
                    int n;
                    int percent = -1;
                    // stopped is checked before each read, so a stop takes effect once the current
                    // read returns.
                    while (!stopped && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        info.setDownloadSize(info.getDownloadSize() + n);
                        // Saved and reported once per percent.
                        if (info.getDownloadSize() * 100 / info.getFileSize() != percent) {
                            // Integer division: 12345 of 100000 bytes gives 12, so the next save
                            // and PROGRESS post happen only when the value reaches 13.
                            percent = (int) (info.getDownloadSize() * 100 / info.getFileSize());
                            save();
                            post(PROGRESS);
                        }
                    }
                } finally {
                    // Runs on a stop, at the end of the stream and on an exception alike,
                    // releasing the file and the connection.
                    out.close();
                    in.close();
                    conn.disconnect();
                }
                // A stopped task keeps its temp file and its row, so a later start can resume from
                // the saved size.
                if (stopped) {
                    save();
                    post(STOP);
                    return;
                }
                File file = new File(dir + "/FILETEMP", tempFile.getName());
                file.getParentFile().mkdirs();
                // The final name keeps the "(id)name" form that getAttachmentState looks for.
                tempFile.renameTo(file);
                downloadDao.del((int) info.getId());
                post(SUCCESS);
            } catch (Exception e) {
                LogUtil.e(TAG, "download of " + info.getTaskID() + " failed: " + e);
                save();
                post(ERROR);
            }
        }

        private void save() {
            ContentValues values = new ContentValues();
            values.put("url", info.getUrl());
            values.put("downloadSize", info.getDownloadSize());
            values.put("fileSize", info.getFileSize());
            // Matched by row id in the table captured at start. The URL is saved as well because
            // addTask may have replaced it.
            db.update(table, values, "_id=?", new String[]{info.getId() + ""});
        }

        private void post(final int what) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Removed only if this loader is still the one registered. A newer thread
                    // started for the same id after stopTask therefore stays in running.
                    if (what >= STOP && running.get(info.getTaskID()) == DownLoader.this) {
                        running.remove(info.getTaskID());
                    }
                    if (what == SUCCESS) {
                        // SQLDownLoadInfo does not override equals, so this removes this exact
                        // object from the list.
                        tasks.remove(info);
                    }
                    // The lists are updated even when no listener is set.
                    if (listener == null) {
                        return;
                    }
                    switch (what) {
                        case START:
                            listener.onStart(info);
                            break;
                        case PROGRESS:
                            listener.onProgress(info, supportBreakpoint);
                            break;
                        case STOP:
                            listener.onStop(info, supportBreakpoint);
                            break;
                        case SUCCESS:
                            listener.onSuccess(info);
                            break;
                        case ERROR:
                            listener.onError(info);
                            break;
                    }
                }
            });
        }
    }
}
