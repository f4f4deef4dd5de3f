/*
 * Teacher-side form for creating a task from a name, content, an end date picked in a calendar
 * dialog, and a member list. The member list lives in the static students field, which the student
 * picker fragment replaces on its save; it is read here when the view is built and again on save.
 * Saving runs contentFilter, then addTask posts the fields with comma-joined user ids. The async
 * response is turned into a local message code for handler, which on success broadcasts
 * "refresh_task" and goes back. On an expired token it clears the stored tokens, broadcasts
 * "logout" and finishes the activity.
 */
package com.alviren.app.education.practice.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.StudentVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 
 * 
 * 教师端  -  添加任务界面 （功能包括 添加学生）
 */
public class HomeTaskAddForTeacher extends ContainerBaseFragment {
	/**
	 * Inflated in onCreateView; init looks up every widget in it, so init must run after
	 * inflation.
	 */
	private View view;
	private TextView tv_time_end;
	private TextView tv_right,tv_member;
	private EditText et_name,et_content;
	private AlertDialog calender;
	/**
	 * Last date chosen in the calendar; written back into tv_time_end when the view is built with
	 * members already chosen.
	 */
	private String mDate;
	/**
	 * Static, so it outlives a single instance and is shared with
	 * HomeTaskAddStudentForTeacherFragment, which assigns its own selection list here on save.
	 */
	public static ArrayList<StudentVo> students = new ArrayList<StudentVo>();
	/**
	 * Message codes are local, not HTTP codes: 200 saved, 400 any failure, 404 expired token.
	 * Response callbacks post here so the dialog, toasts and navigation are handled by this
	 * Handler.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200://添加任务成功
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, "添加任务成功", Toast.LENGTH_SHORT).show();
				containerActivity.sendBroadcast(new Intent("refresh_task"));
				containerActivity.onBackPressed();
				break;
			case 400://添加任务失败
				CustomLoadingDialog.dismissDialog();
				break;
			// Sent when the server answers with HTTP 401.
			case 404://token 过期
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
				SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
				SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));//如果token 过期   则强制退出  回到登录界面
				containerActivity.finish();
				break;
			}
		};
	};
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The tag is set here and again in onResume, so it is correct again when this fragment is
		// shown after the member picker closes.
		this.containerActivity = (ContainerActivity) getActivity();
		this.containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_ADD_TEACHER;
		try {
			view = inflater.inflate(R.layout.fragment_home_task_add_for_teacher, null);
			init();
			
			// With chosen members, names are joined with commas, e.g. students A, B, C gives
			// "A,B,C"; the end date is restored from mDate because the freshly inflated field is
			// empty.
			if(students.size()>0){
				tv_time_end.setText(mDate);
				// Counts iterations so only the first name is added without a leading comma.
				int i = 0;
				String s="";
				for(StudentVo vo :students){
					if(i==0){
						s=vo.getUser_name();
					}else{
						s+=(","+vo.getUser_name());
					}
					i++;
				}
				tv_member.setText(s);
				// The member line appears only once members exist; contentFilter also requires its
				// text to be non-empty.
				tv_member.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		this.containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_ADD_TEACHER;
	}
	
	private void init() {
		
		tv_right = (TextView) this.view.findViewById(R.id.tv_right);
		et_name = (EditText) this.view.findViewById(R.id.et_name);
		et_content = (EditText) this.view.findViewById(R.id.et_content);
		tv_time_end = (TextView) this.view.findViewById(R.id.tv_time_end);
		tv_member = (TextView) this.view.findViewById(R.id.tv_member);

		// Both rows route to onClick below.
		this.view.findViewById(R.id.layout_time).setOnClickListener(this);
		this.view.findViewById(R.id.layout_member).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_time://选择任务截止时间
			initCalender();
			break;
		case R.id.layout_member://添加任务成员
			// Pushes the picker onto the back stack; its save replaces students and returns here.
			this.containerActivity.addFragmentAndToStatck(new HomeTaskAddStudentForTeacherFragment(),
					FragmentTag.HOME_TASK_ADD_STUDENT_SEARCH);
			break;
		case R.id.tv_right://保存
			try {
				// contentFilter has already toasted the first missing field when it returns false,
				// so addTask runs only with all four fields filled.
				if(this.contentFilter()){
						addTask();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the shared member list when this fragment is destroyed; System.gc only requests a
		// collection.
		HomeTaskAddForTeacher.students = null;
		System.gc();
	}
	/**
	 * 添加任务
	 */
	private void addTask(){
		// Each handler branch dismisses this dialog.
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		
		RequestParams params = new RequestParams();
		params.put("content", et_content.getText().toString());
		params.put("name", et_name.getText().toString());
		// The end date is sent exactly as shown, i.e. the string the date picker returned.
		params.put("end_date", tv_time_end.getText().toString());
		
		String s ="";
		if(students.size()>0){
			for(StudentVo vo : students){
				// s stays empty until the first id, so ids 7 and 9 give "7,9"; user_ids is left
				// out when there are no students.
				if("".equalsIgnoreCase(s)){
					s = vo.getUser_id();
				}else{
					s += ","+vo.getUser_id();
				}
			}
			params.put("user_ids", s);
		}
		
		// The header is set on the shared client instance before posting; the token comes from
		// preferences, "" if none is stored.
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.post(Urls.URL_ADD_TASK, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
					// Success needs code "200" and message "ok" (case-insensitive); any other
					// result or a parse exception sends 400.
					if(result != null && result.getCode().equals("200")&& result.getMessage().equalsIgnoreCase("ok")){
						handler.sendEmptyMessage(200);
					}else{
						handler.sendEmptyMessage(400);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}

				Log.d("", "getDepartments..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "getDepartments...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
				// An HTTP 401 becomes the token-expired message 404; every other failure sends
				// 400.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
			}
		});
	}
	/**
	 * 内容过滤器 过滤掉空值 和 null
	 */
	private boolean contentFilter(){
		// Fields are checked in order name, content, end date, members; only the first empty one
		// produces a toast.
		boolean flag = false;
		if(et_name.getText()!=null&&!et_name.getText().toString().equalsIgnoreCase("")){
			if(et_content.getText()!=null&&!et_content.getText().toString().equalsIgnoreCase("")){
				if(tv_time_end.getText()!=null&&!tv_time_end.getText().toString().equalsIgnoreCase("")){
					if(tv_member.getText()!=null&&!tv_member.getText().toString().equalsIgnoreCase("")){
						flag = true;
					}else{
						Toast.makeText(containerActivity, "请添加任务成员", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(containerActivity, "请填写任务截止时间", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(containerActivity, "请填写任务内容", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(containerActivity, "请填写任务名称", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	/**
	 * 初始化 日历
	 */
	public void initCalender() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so +1 gives the month number, e.g. March (2) becomes 3;
		// the picker opens on the current month.
		int month = c.get(Calendar.MONTH) + 1;

		LayoutInflater inflater = LayoutInflater.from(containerActivity);
		View calenderView = inflater.inflate(R.layout.calendar_layout, null);

		DatePicker picker = (DatePicker) calenderView.findViewById(R.id.calendar);
		picker.setDate(year, month);
		picker.setMode(DPMode.SINGLE);
		// Single-date mode: a pick fills the end-date field and mDate, then closes the dialog held
		// in calender.
		picker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
			@Override
			public void onDatePicked(String date) {
				tv_time_end.setText(date);
				mDate =date;
				calender.dismiss();
			}
		});

		// Kept in a field so the pick listener above can dismiss it; it is assigned before the
		// dialog is shown, so before any pick.
		calender = new AlertDialog.Builder(containerActivity).setView(calenderView).create();
		calender.show();
	}
}
