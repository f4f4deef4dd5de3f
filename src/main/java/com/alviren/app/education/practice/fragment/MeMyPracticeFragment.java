/*
 * Shows the signed-in user's practice summary: the practice period and school rank, a five-row
 * star-rating breakdown, and total points with one row per points rule. onCreateView binds the
 * views and then fires three GET requests without waiting between them. Each callback parses the
 * JSON reply with LoganSquare into its own response field and posts a code to handler, which then
 * writes that field into the views. The loading dialog opened by the first request is closed only
 * by the points outcome (202 or 402) or by the logout path (404). Because the replies may arrive
 * in any order, each UI branch reads only the field its own request filled.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResPracticePointVo;
import com.alviren.app.education.practice.responseVo.ResPracticeStarVo;
import com.alviren.app.education.practice.responseVo.ResPracticeVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.PracticePointVo;
import com.hedgehog.ratingbar.RatingBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public class MeMyPracticeFragment extends ContainerBaseFragment{
	private View view;
	private TextView tv_all_score;
	private TextView tv_star5;
	private TextView tv_star4;
	private TextView tv_star3;
	private TextView tv_star2;
	private TextView tv_star1;
	private TextView tv_star_average;
	private TextView tv_rank;
	private TextView tv_time;
	private RatingBar rb_star1;
	private RatingBar rb_star2;
	private RatingBar rb_star3;
	private RatingBar rb_star4;
	private RatingBar rb_star5;
	private LinearLayout layout_point;
	
	/**
	 * These three fields stay null until their request replies. Each one is assigned before its
	 * success code is posted, so the handler branch for that code can read it.
	 */
	private ResPracticeVo practiceVo;
	private ResPracticeStarVo practiceStarVo;
	private ResPracticePointVo practicePointVo;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The cast requires the host to be a ContainerActivity; any other host throws
		// ClassCastException here, before the view is inflated.
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.ME_MY_PRACTICE;
		view = inflater.inflate(R.layout.fragment_me_my_practice, null);
		// init must run before the requests, because every handler branch writes into views that
		// init looks up. Any exception thrown here is only printed, and the inflated view is still
		// returned.
		try{
			init();
			getUserPractice();
			getPracticeStarInfo();
			getPracticePoint();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}
	
	@Override
	public void onResume() {
		// The tag is set again on every resume, not only when the view is created.
		containerActivity.currentFragmentTag = FragmentTag.ME_MY_PRACTICE;
		super.onResume();
	}
	
	/**
	 * Every lookup uses the ids in fragment_me_my_practice; a missing id leaves its field null
	 * until a handler branch uses it.
	 */
	private void init(){
		tv_all_score = (TextView) view.findViewById(R.id.tv_all_score);
		tv_star5 = (TextView) view.findViewById(R.id.tv_star5);
		tv_star4 = (TextView) view.findViewById(R.id.tv_star4);
		tv_star3 = (TextView) view.findViewById(R.id.tv_star3);
		tv_star2 = (TextView) view.findViewById(R.id.tv_star2);
		tv_star1 = (TextView) view.findViewById(R.id.tv_star1);
		tv_star_average = (TextView) view.findViewById(R.id.tv_star_average);
		tv_rank = (TextView) view.findViewById(R.id.tv_rank);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		rb_star1 = (RatingBar) view.findViewById(R.id.rb_star1);
		rb_star2 = (RatingBar) view.findViewById(R.id.rb_star2);
		rb_star3 = (RatingBar) view.findViewById(R.id.rb_star3);
		rb_star4 = (RatingBar) view.findViewById(R.id.rb_star4);
		rb_star5 = (RatingBar) view.findViewById(R.id.rb_star5);
		
		layout_point = (LinearLayout) view.findViewById(R.id.layout_point);
	}
	
	/**
	 * Created on the thread that builds the fragment, so messages from the network callbacks are
	 * handled on that thread. Codes 200/201/202 mean the user-practice, star and points requests
	 * succeeded; 400/401/402 mean they failed. 404 is sent only when the user-practice request
	 * itself is refused with HTTP 401.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 404:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
				SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
				SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));
				containerActivity.finish();
				break;
			case 200:
				// The period reads as start date, "至", end date, and the rank is wrapped the same
				// way: a school_ranking of 3 shows "第3名".
				tv_time.setText(practiceVo.getData().getStart_date()+"至"+practiceVo.getData().getEnd_date());
				tv_rank.setText("第"+practiceVo.getData().getSchool_ranking()+"名");
				break;
			case 201:
				// The reply must list at least five comment entries. Index 0 feeds the five-star
				// row and index 4 feeds the one-star row; a shorter list throws
				// IndexOutOfBoundsException inside handleMessage.
				tv_star_average.setText(practiceStarVo.getData().getAvg_rate_val());
				tv_star5.setText(practiceStarVo.getData().getComments().get(0).getTime()+"次");
				tv_star4.setText(practiceStarVo.getData().getComments().get(1).getTime()+"次");
				tv_star3.setText(practiceStarVo.getData().getComments().get(2).getTime()+"次");
				tv_star2.setText(practiceStarVo.getData().getComments().get(3).getTime()+"次");
				tv_star1.setText(practiceStarVo.getData().getComments().get(4).getTime()+"次");
				
				// rate_val is parsed with Float.valueOf, so "4.5" becomes 4.5f, and a non-numeric
				// value throws NumberFormatException.
				rb_star5.setStar(Float.valueOf(practiceStarVo.getData().getComments().get(0).getRate_val()));
				rb_star4.setStar(Float.valueOf(practiceStarVo.getData().getComments().get(1).getRate_val()));
				rb_star3.setStar(Float.valueOf(practiceStarVo.getData().getComments().get(2).getRate_val()));
				rb_star2.setStar(Float.valueOf(practiceStarVo.getData().getComments().get(3).getRate_val()));
				rb_star1.setStar(Float.valueOf(practiceStarVo.getData().getComments().get(4).getRate_val()));
				break;
			case 202:
				CustomLoadingDialog.dismissDialog();
				tv_all_score.setText(
						practicePointVo.getData().getTotal_points()
						);
				// One inflated row is added per detail entry. New rows go after any children that
				// layout_point already holds, and a null or empty list adds nothing.
				if(practicePointVo.getData().getDetails()!=null && practicePointVo.getData().getDetails().size()>0){
					for(PracticePointVo vo:practicePointVo.getData().getDetails()){
						View childview=LayoutInflater.from(containerActivity).inflate(R.layout.adapter_me_practice_point_layout, null);
						TextView tv_name=(TextView) childview.findViewById(R.id.tv_name);
						TextView tv_score=(TextView) childview.findViewById(R.id.tv_score);
						tv_name.setText(vo.getPoint_rule_name());
						tv_score.setText(vo.getPoints());
						childview.findViewById(R.id.tv_score);
						layout_point.addView(childview);
					}
				}
				break;
			// The star and user-practice failures leave the dialog open; it closes only when the
			// points request finishes or the logout path runs.
			case 400:
                        break;
            case 401:
                        break;
			case 402:
				CustomLoadingDialog.dismissDialog();
                        break;
                        
			}
		}
		
	};
	
	
	private void getUserPractice(){
		// The dialog is created and shown once here, for all three requests, so getUserPractice
		// must stay the first call in onCreateView.
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		
		RequestParams params = new RequestParams();
		// All three requests send the same paging values, last_id 0 and page_size 20.
		params.put("last_id", "0");
		params.put("page_size", "20");
		// The token is read from the "token" preferences under key "token", with an empty string
		// as the default. It is attached to the shared client instance before each request is
		// sent.
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_USER_PRACTICE, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try{
					// A reply counts only when code is exactly "200" and message equals "ok" in
					// any case. A parse error or a missing code or message is caught and printed,
					// and no code is posted at all.
					practiceVo = LoganSquare.parse(new String(responseBody), ResPracticeVo.class);
					if(practiceVo!=null && practiceVo.getCode().equals("200") && practiceVo.getMessage().equalsIgnoreCase("ok") ){
						handler.sendEmptyMessage(200);
					}else{
						handler.sendEmptyMessage(400);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				// The raw body is logged after the check, whatever its outcome.
				Log.d("", "getUserPractice..success-->statusCode="+statusCode+"...list="+new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "getUserPractice..fail-->statusCode="+statusCode+"...list="+(responseBody != null ? new String(responseBody) : ""));
				// Only a refusal with HTTP 401 is treated as a bad token and logs the user out
				// through case 404; any other failure is reported like a rejected reply.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
			}
		});
	}
	
	
	private void getPracticeStarInfo(){
		RequestParams params = new RequestParams();
		params.put("last_id", "0");
		params.put("page_size", "20");
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_PRACTICE_STAR, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try{
					// A reply that fails the check posts 401, which leaves the star rows at their
					// layout values.
					practiceStarVo = LoganSquare.parse(new String(responseBody), ResPracticeStarVo.class);
					if(practiceStarVo!=null && practiceStarVo.getCode().equals("200") && practiceStarVo.getMessage().equalsIgnoreCase("ok") ){
						handler.sendEmptyMessage(201);
					}else{
						handler.sendEmptyMessage(401);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				Log.d("", "getUserPractice..success-->statusCode="+statusCode+"...list="+new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "getUserPractice..fail-->statusCode="+statusCode+"...list="+(responseBody != null ? new String(responseBody) : ""));
				// A failure here is reported only as 401 and does not log the user out.
				handler.sendEmptyMessage(401);
			}
		});
	}
	
	private void getPracticePoint(){
		RequestParams params = new RequestParams();
		params.put("last_id", "0");
		params.put("page_size", "20");
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_PRACTICE_PONIT, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try{
					// A successful reply posts 202, which both closes the dialog and fills the
					// points section.
					practicePointVo = LoganSquare.parse(new String(responseBody), ResPracticePointVo.class);
					if(practicePointVo!=null && practicePointVo.getCode().equals("200") && practicePointVo.getMessage().equalsIgnoreCase("ok") ){
						handler.sendEmptyMessage(202);
					}else{
						handler.sendEmptyMessage(402);
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				
				Log.d("", "getPracticePoint()..success-->statusCode="+statusCode+"...list="+new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "getPracticePoint()..fail-->statusCode="+statusCode+"...list="+(responseBody != null ? new String(responseBody) : ""));
				// Posting 402 here closes the loading dialog even when the other two requests are
				// still pending.
				handler.sendEmptyMessage(402);
			}
		});
	}
	
}
