package com.alviren.app.education.practice.database;

/**
 * A copy of one unfinished task for display, as returned by DownLoadManager.getAllTask.
 */
public class TaskInfo {

    private String taskID;
    private String fileName;
    private long downFileSize;
    private long fileSize;
    private boolean onDownloading;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }

    /**
     * Percent downloaded, 0 while the size is not known yet.
     */
    public int getProgress() {
        return fileSize <= 0 ? 0 : (int) (downFileSize * 100 / fileSize);
    }
}
