/*
 * Declares callbacks for a download's start, progress, success, stop and error, each passed an
 * SQLDownLoadInfo.
 */
package com.alviren.app.education.practice.database;

public interface DownLoadListener {

    void onStart(SQLDownLoadInfo downloadInfo);

    void onProgress(SQLDownLoadInfo downloadInfo, boolean isSuccess);

    void onSuccess(SQLDownLoadInfo downloadInfo);

    void onStop(SQLDownLoadInfo downloadInfo, boolean isCanceled);

    void onError(SQLDownLoadInfo downloadInfo);

}
