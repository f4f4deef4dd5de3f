/*
 * Shows one student's summary in read-only form, fetched by the id passed in the fragment
 * arguments. init reads that id and binds the views; getSummaryDetail then requests the detail and
 * stores it in detail. The handler's 200 branch calls setView, which fills the text fields, the
 * optional rating and comment, and up to five photo URLs. A reply of HTTP 401 clears the saved
 * tokens, broadcasts "logout" and finishes the activity.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResSummaryDetailForStudentVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.SummaryDetailVo;
import com.hedgehog.ratingbar.RatingBar;
import com.loopeer.android.librarys.imagegroupview.ImageGroupView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qiniu.android.utils.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeSummaryDetailForStudentFragment extends ContainerBaseFragment{

	/**
	 * Static image group, set in init and set to null in onDestroy.
	 */
	public static ImageGroupView images_group_addable;
	
	private View view;
	private TextView tv_company, tv_month, tv_job, tv_summary, tv_teacher, tv_feel;
	private EditText et_comment;
	private RatingBar rb_star;
	private LinearLayout layout_comment;
	private String id = "";
	private SummaryDetailVo detail;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.SUMMARY_DETAIL_STUDENT;
		view = inflater.inflate(R.layout.fragment_summary_detail_for_student, null);
		try {
			init();
			getSummaryDetail();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		containerActivity.currentFragmentTag = FragmentTag.SUMMARY_DETAIL_STUDENT;
		super.onResume();
	}
	
	private void init(){
		// The id has to be read here, before getSummaryDetail appends it to the request URL.
		id = getArguments().getString("id");
		
		images_group_addable = (ImageGroupView) view.findViewById(R.id.images_group_addable);
		images_group_addable.setFragmentManager(containerActivity.getSupportFragmentManager());
		tv_company = (TextView) view.findViewById(R.id.tv_company);
		tv_month = (TextView) view.findViewById(R.id.tv_month);
		tv_job = (TextView) view.findViewById(R.id.tv_job);
		tv_summary = (TextView) view.findViewById(R.id.tv_summary);
		tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
		tv_feel = (TextView) view.findViewById(R.id.tv_feel);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		rb_star = (RatingBar) view.findViewById(R.id.rb_star);
		layout_comment = (LinearLayout) view.findViewById(R.id.layout_comment);
		
		ImageButton ibtn_back = (ImageButton) view.findViewById(R.id.ibtn_back);
		ibtn_back.setOnClickListener(this);
		
	}
	
	private void setView(){
		tv_company.setText(detail.getEnterprise_name());
		// The period label depends on the unit: print 3 with unit "week" shows " 第3周", and any
		// other unit shows "3月".
		if(detail.getIntern_print_unit().equalsIgnoreCase("week"))
			tv_month.setText(" 第"+detail.getIntern_print()+"周");
		else 
			tv_month.setText(detail.getIntern_print()+"月");
		tv_summary.setText(detail.getProf_skill());
		tv_feel.setText(detail.getExperience());
		tv_job.setText(detail.getJob_name());
		tv_teacher.setText(detail.getTea_name());
		tv_month.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// An is_comment of "0" hides the whole comment block; any other value shows the teacher's
		// rating and comment.
		if(detail.getIs_comment().equalsIgnoreCase("0")){
			layout_comment.setVisibility(View.GONE);
		}
		else{
			layout_comment.setVisibility(View.VISIBLE);
			rb_star.setVisibility(View.VISIBLE);
			// rate_val is parsed as an integer; a value that cannot be parsed throws, and the
			// handler's catch stops setView before the comment box and photos are set.
			rb_star.setStar(Integer.valueOf(detail.getRate_val()));
			et_comment.setText(detail.getComment());
		}
		// The comment box is disabled and its background removed whether or not the block is
		// visible.
		et_comment.setEnabled(false);
		et_comment.setBackgroundResource(0);
		// Each of pic1 to pic5 that is non-empty is prefixed with the picture base URL and kept in
		// order, so the list holds zero to five URLs.
		ArrayList<String> photos = new ArrayList<String>();
		if(!StringUtils.isNullOrEmpty(detail.getPic1())){
			photos.add(Urls.URL_GET_PIC_BASE_URL+detail.getPic1());
		}
		if(!StringUtils.isNullOrEmpty(detail.getPic2())){
			photos.add(Urls.URL_GET_PIC_BASE_URL+detail.getPic2());
		}
		if(!StringUtils.isNullOrEmpty(detail.getPic3())){
			photos.add(Urls.URL_GET_PIC_BASE_URL+detail.getPic3());
		}
		if(!StringUtils.isNullOrEmpty(detail.getPic4())){
			photos.add(Urls.URL_GET_PIC_BASE_URL+detail.getPic4());
		}
		if(!StringUtils.isNullOrEmpty(detail.getPic5())){
			photos.add(Urls.URL_GET_PIC_BASE_URL+detail.getPic5());
		}
		images_group_addable.setNetworkPhotos(photos);
		// The add button is hidden because the photos here are shown only for viewing.
		images_group_addable.showAddButton(false);
		
		
	}
	
	private void getSummaryDetail(){
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_SUMMARY_DETAIL + id, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResSummaryDetailForStudentVo result = LoganSquare.parse(new String(responseBody), ResSummaryDetailForStudentVo.class);
					// Besides the 200/ok check, data must be non-null, so setView never runs
					// without a detail.
					if(result != null && result.getData() != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
						detail = result.getData();
						handler.sendEmptyMessage(200);
					}
					else{
						handler.sendEmptyMessage(400);
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
				Log.d("","getSummaryDetail..success-->statusCode="+statusCode+"...list="+new String(responseBody));
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.d("","getSummaryDetail..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
			}
		});
	}
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// setView runs inside a try block, so a bad field in the reply is logged instead
				// of being thrown from the handler.
				try {
					CustomLoadingDialog.dismissDialog();
					setView();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
				
			case 400:
				CustomLoadingDialog.dismissDialog();
				break;

			case 404:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
				SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
				SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));
				containerActivity.finish();
				break;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference when the fragment is destroyed.
		images_group_addable = null;
	}
}
