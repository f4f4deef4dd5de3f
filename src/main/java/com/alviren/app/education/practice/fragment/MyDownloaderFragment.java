/*
 * Screen listing cached downloads, where a long press asks to delete one file. The adapter builds
 * the rows; getFileList merges the files of two per-user folders, and the long-pressed position
 * indexes that merged array. After a deletion the adapter is told to reload its files and redraw.
 */
package com.alviren.app.education.practice.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.adapter.MyDownloadAdapter;
import com.alviren.app.education.practice.database.TaskInfo;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemLongClickListener;
import com.alviren.app.education.practice.vo.DownloadVo;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的缓存
 */
public class MyDownloaderFragment extends ContainerBaseFragment {
	private View view;
	private RecyclerView rv_download;
	private ArrayList<DownloadVo> list;
	private MyDownloadAdapter myDownloadAdapter;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.MY_DOWNLOADER;
		view = inflater.inflate(R.layout.fragment_my_download, null);
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		containerActivity.currentFragmentTag = FragmentTag.MY_DOWNLOADER;
		super.onResume();
	}

	private void init() {

		// Reads every task from the download manager held by HomeLessonActivity; here it is only
		// stored and logged.
		taskInfos = HomeLessonActivity.manager.getAllTask();
		Log.d("", "filename....task=" + taskInfos + "...taskSize=" + taskInfos.size());

		rv_download = (RecyclerView)view.findViewById(R.id.rv_my_download);
		rv_download.setLayoutManager(new LinearLayoutManager(containerActivity));
		myDownloadAdapter = new MyDownloadAdapter(containerActivity);
		rv_download.setAdapter(myDownloadAdapter);
		rv_download.addOnItemTouchListener(new RecyclerItemLongClickListener(containerActivity,rv_download,new RecyclerItemLongClickListener.OnItemClickListener(){


			@Override
			public void onItemLongClick(View view, final int position) {
				// The file list is read again on each long press, so the index refers to what is
				// on disk now.
				files = getFileList();
				AlertDialog.Builder builder = new AlertDialog.Builder(containerActivity);
				builder.setMessage("您确定要删除此文件吗?")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
						File file = new File(files[position].getAbsolutePath());
						if(file.exists()){
							file.delete();
						}

								// setFiles reloads the adapter's file list before the redraw, so
								// the deleted file's row goes away.
								myDownloadAdapter.setFiles();
								myDownloadAdapter.notifyDataSetChanged();
								dialog.cancel();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();

			}
		}));
	}

	ArrayList<TaskInfo> taskInfos = null;

	private File[] getFileList() {
		// Both folders sit under the external storage root and are keyed by user number, so each
		// user sees only their own cache.
		File file1 = new File(Environment.getExternalStorageDirectory().getPath() + "/filedownloader/"+ MainActivity.userInfo.getUser_number()+"/FILETEMP");
		File file2 = new File(Environment.getExternalStorageDirectory().getPath() + "/filedownloader/"+ MainActivity.userInfo.getUser_number()+"/TEMPDir");
		File[] tempList1 = file1.listFiles();
		File[] tempList2 = file2.listFiles();
		File[] list =null;
		// listFiles returns null for a folder that does not exist. With 3 files in FILETEMP and 2
		// in TEMPDir the result has 5 entries, with TEMPDir's at indexes 3 and 4. If only one
		// folder exists its array is returned; if neither exists the result is null.
		if(tempList1!=null && tempList2!=null){
			list = new File[tempList1.length+tempList2.length];
			System.arraycopy(tempList1, 0, list, 0, tempList1.length);
			System.arraycopy(tempList2, 0, list, tempList1.length, tempList2.length);
		}else if(tempList1==null && tempList2!=null){
			list = tempList2;
		}else if(tempList1!=null && tempList2==null){
			list = tempList1;
		}

		return list;
	}
	File[] files;
	private void showDilog() {

	}

}
