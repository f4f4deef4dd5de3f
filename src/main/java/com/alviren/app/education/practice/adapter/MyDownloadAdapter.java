/*
 * Lists the current user's downloaded and in-progress lesson files as RecyclerView rows, each with
 * a name, a progress bar and a status icon that opens, pauses or starts the download. Rows come
 * from scanning two folders for the user under external storage. Download state and progress come
 * from the shared manager on HomeLessonActivity, whose task list is fetched once in the
 * constructor. A listener registered with that manager updates the cached TaskInfo objects and
 * calls notifyDataSetChanged, so the next bind reads fresh state. On success it also rescans the
 * folders.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.database.DownLoadListener;
import com.alviren.app.education.practice.database.SQLDownLoadInfo;
import com.alviren.app.education.practice.database.TaskInfo;
import com.alviren.app.education.practice.vo.DownloadVo;

import java.io.File;
import java.util.ArrayList;

public class MyDownloadAdapter extends RecyclerView.Adapter<MyDownloadAdapter.NormalRecylerViewHolder> {

    /**
     * Task records fetched from the manager at construction. onProgress and onError change entries
     * in place, onSuccess removes them, and onBindViewHolder matches them to rows by file name to
     * set progress.
     */
    private ArrayList<TaskInfo>listdata;
    private Context context;
    /**
     * One entry per file found by getFileList. It is null when neither folder lists, and
     * getItemCount turns that into zero rows.
     */
    private File[] files;
    private ArrayList<DownloadVo> list;

    /**
     * HomeLessonActivity.manager and MainActivity.userInfo must already be set, because the folder
     * path and the task list both come from them. The listener is registered last, after listdata
     * is assigned, since its callbacks iterate that list.
     */
    public MyDownloadAdapter(Context c) {
        this.context = c;
        files = getFileList();
        this.listdata = HomeLessonActivity.manager.getAllTask();
        HomeLessonActivity.manager.setAllTaskListener(new DownloadManagerListener());
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.length;
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_download_item_layout, viewGroup, false);

        return new NormalRecylerViewHolder(view);
    }

    //onCreateViewHolder执行完成了之后执行，并且在recyclerView可视的情况下，每个Item至少被执行一次
    @Override
    public void onBindViewHolder(NormalRecylerViewHolder normalRecylerViewHolder, final int position) {
        // Each file name must look like "(id)name". substring(1) drops the leading "(", so strs[0]
        // is the task id and the text after the first ")" is the display name. For example,
        // "(12)lesson(1).mp4" gives id "12" and name "lesson(1).mp4".
        final String filename = files[position].getName();
        final String[]strs = files[position].getName().substring(1).split("\\)");
        final String mFileName = filename.substring(filename.indexOf(")") + 1);
        normalRecylerViewHolder.tv_name.setText(mFileName);

        // The click handler asks the manager again at click time, so the action follows the
        // current state, not the state seen while binding. A finished file opens in a video
        // viewer, a running task is stopped, and anything else is started.
        normalRecylerViewHolder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("", "HomeLessonDetailFragment....." +
                        "state=" + HomeLessonActivity.manager.getAttachmentState(strs[0], mFileName, null));
                if (HomeLessonActivity.manager.getAttachmentState(strs[0], mFileName, null) == -1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The URI is built from the absolute path and sent as video/mp4 whatever the
                    // file's extension.
                    Uri data = Uri.parse("file://" + files[position].getAbsolutePath());
                    intent.setDataAndType(data, "video/mp4");

                    context.startActivity(intent);
                    Log.d("", "HomeLessonDetailFragment...string..path=" + files[position].getAbsolutePath() + ".." +
                            "path0=" + files[position].getPath());

                } else if(HomeLessonActivity.manager.isTaskdownloading(strs[0])){
                    HomeLessonActivity.manager.stopTask(strs[0]);
                    Toast.makeText(context ,"暂停下载...",Toast.LENGTH_SHORT).show();
                    Log.d("", "HomeLessonDetailFragment...stop..id=" + strs[0]);
                }else{
                    Log.d("", "HomeLessonDetailFragment...start..id=" + strs[0]);
                    Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
                    HomeLessonActivity.manager.startTask(strs[0]);
                }
            }
        });

        // The icon choice matches the click handler. The finished state shows the complete icon
        // and hides the bar. A running task shows pause and any other state shows download, both
        // with the bar visible.
        if(HomeLessonActivity.manager.getAttachmentState(strs[0], mFileName, null) == -1){
            normalRecylerViewHolder.progressbar.setVisibility(View.GONE);
            normalRecylerViewHolder.iv_status.setBackgroundResource(R.mipmap.complete);
            normalRecylerViewHolder.iv_status.setVisibility(View.VISIBLE);
        }else if(HomeLessonActivity.manager.isTaskdownloading(strs[0])){
            normalRecylerViewHolder.progressbar.setVisibility(View.VISIBLE);
            normalRecylerViewHolder.iv_status.setBackgroundResource(R.mipmap.pause);
            normalRecylerViewHolder.iv_status.setVisibility(View.VISIBLE);
        }else {
            normalRecylerViewHolder.progressbar.setVisibility(View.VISIBLE);
            normalRecylerViewHolder.iv_status.setBackgroundResource(R.mipmap.download);
            normalRecylerViewHolder.iv_status.setVisibility(View.VISIBLE);
        }

        // Progress is matched by display name, ignoring case, not by task id. If several tasks
        // match, the last one wins; if none match, the bar keeps the progress it already had.
        for(TaskInfo taskInfo:listdata){
            Log.d("","filename=" + taskInfo.getFileName());
            if(taskInfo.getFileName().equalsIgnoreCase(mFileName)){
                normalRecylerViewHolder.progressbar.setProgress(taskInfo.getProgress());
            }
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_count;
        private ImageView iv_status;
        private ProgressBar progressbar;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        }
    }

    /**
     * This rescans the folders but does not notify, so the caller must call notifyDataSetChanged
     * for the rows to change.
     */
    public void setFiles(){
        files = getFileList();

    }
    /**
     * The row list is the FILETEMP entries followed by the TEMPDir entries; for example, 2 and 3
     * files give an array of 5 with the TEMPDir files at indices 2 to 4. If only one folder lists,
     * its array is used as is, and if neither does, null is returned.
     */
    private File[] getFileList(){
        File fileTempDir = new File(Environment.getExternalStorageDirectory().getPath() + "/filedownloader/"+ MainActivity.userInfo.getUser_number() + "/FILETEMP");
        File tempDir = new File(Environment.getExternalStorageDirectory().getPath() + "/filedownloader/"+ MainActivity.userInfo.getUser_number() + "/TEMPDir");
        File[] fileTempFiles = fileTempDir.listFiles();
        File[] tempDirFiles = tempDir.listFiles();
        File[] files = null;
        if(fileTempFiles!= null && tempDirFiles !=null) {
            files = new File[fileTempFiles.length + tempDirFiles.length];
            System.arraycopy(fileTempFiles, 0, files, 0, fileTempFiles.length);
            System.arraycopy(tempDirFiles, 0, files, fileTempFiles.length, tempDirFiles.length);
        }else if(fileTempFiles == null && tempDirFiles !=null){
            files = tempDirFiles;
        }else if(fileTempFiles != null && tempDirFiles ==null){
            files = fileTempFiles;
        }
           return files;
    }

    /**
     * Passes manager callbacks on to the adapter. Each callback that finds a change redraws all
     * rows through notifyDataSetChanged rather than a single position.
     */
    private class DownloadManagerListener implements DownLoadListener {
        @Override
        public void onStart(SQLDownLoadInfo sqlDownLoadInfo) {

            notifyDataSetChanged();

            Log.d("", "HomeLessonDetailFragment...onStart..start..id=" + sqlDownLoadInfo.getTaskID());
        }

        @Override
        public void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean canBreakPoint) {

            Log.d("", "HomeLessonDetailFragment...onProgress..id=" + sqlDownLoadInfo.getTaskID());
            Log.d("","filename...onProgress");

            // The sizes are copied into the matching cached TaskInfo so the next bind can read
            // them. A task id missing from listdata causes no redraw.
            for (TaskInfo info : listdata) {
                if (info.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    info.setDownFileSize(sqlDownLoadInfo.getDownloadSize());
                    info.setFileSize(sqlDownLoadInfo.getFileSize());
                    notifyDataSetChanged(); //用于更新进行中状态列表界面！
                    break;
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean canBreakPoint) {

            notifyDataSetChanged();

            Log.d("", "HomeLessonDetailFragment...onStop...stop..id=" + sqlDownLoadInfo.getTaskID());
        }

        @Override
        public void onSuccess(SQLDownLoadInfo sqlDownLoadInfo) {
            // The break right after remove is required, because continuing the for-each after
            // changing the ArrayList would throw ConcurrentModificationException. The folders are
            // rescanned so the row count follows the files on disk.
            for (TaskInfo info : listdata) {
                if (info.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                    listdata.remove(info);
                    files = getFileList();
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onError(SQLDownLoadInfo sqlDownLoadInfo) {

            Log.d("", "HomeLessonDetailFragment...onError....id=" + sqlDownLoadInfo.getTaskID());

                // Marks the matching task as not downloading and redraws; an unknown id changes
                // nothing.
                for (TaskInfo info : listdata) {
                    if (info.getTaskID().equals(sqlDownLoadInfo.getTaskID())) {
                        info.setOnDownloading(false);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
