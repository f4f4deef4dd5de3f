/*
 * Lets the user build a list of companies to inspect on one date and submit it. init adds the
 * first company row, and getCompany loads every company; the handler turns the companies into
 * names and a NormalListDialog. Tapping a row's company field opens that dialog. Picking an entry
 * records the company under the row's tag in idMap, sets currentTag and fetches that company's
 * intern students, whose names the handler writes into that row. btn_add appends rows, btn_delete
 * removes a row and its choice, tv_date opens a calendar, and tv_right posts the date with the
 * comma-joined company ids. Network callbacks only set fields and post codes, and the handler
 * makes the visible changes.
 */
package com.alviren.app.education.practice.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResAddDirectStudentsVo;
import com.alviren.app.education.practice.responseVo.ResCompanysVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.DirectCompanyVo;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HomeAddDirectFragment extends ContainerBaseFragment {

	private TextView tv_date;
	private Button btn_add;
	private TextView tv_company;
	private TextView tv_student;
	private LinearLayout layout_direct;
	/**
	 * Company names in the same order as list, so one dialog position indexes both arrays.
	 */
	private String[] option;
	private View view;
	/**
	 * Student names from the last getStudent response; the 200 case reads them.
	 */
	private String students;
	/**
	 * The date string chosen in the picker, sent as inspect_date; it stays null until a date is
	 * picked.
	 */
	private String mDate;
	private DirectCompanyVo selectedCompanyVo;
	/**
	 * Null until the companies load, and row clicks are ignored until then.
	 */
	private NormalListDialog dialog;
	private ArrayList<DirectCompanyVo> list;
	/**
	 * Row tag to row view; delete uses it to find the view to remove.
	 */
	private HashMap<Integer, View> map = new HashMap<Integer, View>();
	/**
	 * Row tag to chosen company. Only rows with a choice have an entry, and a new pick in the same
	 * row replaces the old one.
	 */
	private HashMap<Integer, DirectCompanyVo> idMap = new HashMap<Integer, DirectCompanyVo>();
	/**
	 * Tag of the newest row. It starts at 100 for the first row and grows by one for each added
	 * row, so tags stay unique for the fragment's life.
	 */
	private int viewId = 100;
	/**
	 * The row whose student field the next 200 message fills.
	 */
	private int currentTag = viewId;
	private AlertDialog calender;

	// 200: students loaded, 201: companies loaded, 202: added, 400/401/402: failed, 404: token invalid
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				CustomLoadingDialog.dismissDialog();
				// Finds the row by currentTag. For example, picking a company in row 101 sets
				// currentTag to 101 before getStudent, so the names land in row 101.
				TextView tv_student = (TextView)layout_direct.findViewWithTag(currentTag).findViewById(R.id.tv_student);
				tv_student.setText(students);
				break;
			case 400:
				CustomLoadingDialog.dismissDialog();
				break;
			case 201:
				CustomLoadingDialog.dismissDialog();
				// The array is sized and filled from list in order, so option[i] is the name of
				// list.get(i).
				option = new String[list.size()];
				int i = 0;
				for (DirectCompanyVo vo : list) {
					option[i] = vo.getEnterprise_name();
					Log.d("getCompany", "getCompany...name="+vo.getEnterprise_name()+"");
					i++;
				}
				// A fresh dialog is built each time the companies load; companyDialogList sets its
				// item listener.
				dialog = new NormalListDialog(containerActivity, option);
				break;
			case 401:
				CustomLoadingDialog.dismissDialog();
				break;
			case 404:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error,
						Toast.LENGTH_SHORT).show();
				SharedPrefsUtil.putValue(containerActivity, "token", "token",
						null);
				SharedPrefsUtil.putValue(containerActivity, "token",
						"image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));
				containerActivity.finish();

				break;
			case 202:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, "添加成功", Toast.LENGTH_SHORT).show();
				containerActivity.onBackPressed();
				break;
			case 402:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, "添加失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			containerActivity = (ContainerActivity) getActivity();
			containerActivity.currentFragmentTag = FragmentTag.DIRECT_ADD;
			view = View.inflate(containerActivity, R.layout.fragment_add_direct, null);
			// init runs before getCompany so the first row exists by the time company names can be
			// picked.
			init();
			getCompany();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		containerActivity.currentFragmentTag = FragmentTag.DIRECT_ADD;
	}

	private void init() {
		btn_add = (Button) view.findViewById(R.id.btn_add);
		layout_direct = (LinearLayout) view.findViewById(R.id.layout_direct);
		tv_date = (TextView) view.findViewById(R.id.tv_date);
		tv_date.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		View childView = LayoutInflater.from(containerActivity).inflate(
				R.layout.add_direct_item_layout, null);
		ImageButton btn_delete = (ImageButton) childView
				.findViewById(R.id.btn_delete);
		RelativeLayout layout_delete = (RelativeLayout) childView
				.findViewById(R.id.layout_delete);
		RelativeLayout layout_company = (RelativeLayout) childView
				.findViewById(R.id.layout_company);
		// The first row hides its delete area, so only rows added later can be removed.
		layout_delete.setVisibility(View.GONE);
		layout_company.setOnClickListener(this);
		// Giving the row, its delete button and its company field the same tag lets onClick map
		// either control back to its row through map and idMap.
		childView.setTag(viewId);
		btn_delete.setTag(viewId);
		layout_company.setTag(viewId);
		btn_delete.setOnClickListener(this);
		map.put(viewId, childView);
		layout_direct.addView(childView);
	}

	private void addDirectView() {
		// Incremented first, so the first added row gets tag 101.
		viewId++;
		View childView = LayoutInflater.from(containerActivity).inflate(
				R.layout.add_direct_item_layout, null);
		ImageButton btn_delete = (ImageButton) childView
				.findViewById(R.id.btn_delete);
		RelativeLayout layout_company = (RelativeLayout) childView
				.findViewById(R.id.layout_company);
		layout_company.setOnClickListener(this);
		childView.setTag(viewId);
		btn_delete.setTag(viewId);
		layout_company.setTag(viewId);
		btn_delete.setOnClickListener(this);
		map.put(viewId, childView);
		layout_direct.addView(childView);
	}

	private void getCompany() {
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		RequestParams params = new RequestParams();
		params.put("last_id", "");
		// A page_size of 1000 with an empty last_id asks for the companies in a single request.
		params.put("page_size", "1000");

		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token", "token",
						""));
		MyAsyncHttpClient.get(Urls.URL_COMPANYS, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							ResCompanysVo result = LoganSquare.parse(
									new String(responseBody), ResCompanysVo.class);
							// Missing or empty data sends 401, which only dismisses the loading
							// dialog. A parse exception is printed, and no message is sent.
							if (result != null && result.getData() != null
									&& result.getData().size() > 0) {
								list = result.getData();
								handler.sendEmptyMessage(201);
							} else {
								handler.sendEmptyMessage(401);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						Log.d("", "getCompany..success-->statusCode=" + statusCode
								+ "...list=" + new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

						Log.d("", "getCompany..fail-->statusCode=" + statusCode
								+ "...list=" + (responseBody == null ? "" : new String(responseBody)));
						// HTTP 401 maps to 404, which clears the tokens and logs out; other
						// failures send 400.
						handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
					}
				});

	}

	private void getStudent() {
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		RequestParams params = new RequestParams();
		params.put("last_id", "");
		params.put("page_size", "100");

		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token", "token",
						""));
		// The path is the base URL, then the chosen enterprise id, then "/intern_stu".
		MyAsyncHttpClient.get(Urls.URL_INSPECT_STUDENT + selectedCompanyVo.getEnterprise_id()
				+ "/intern_stu", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							ResAddDirectStudentsVo result = LoganSquare.parse(
									new String(responseBody), ResAddDirectStudentsVo.class);
							// Success needs data and the message "ok"; the code field is not
							// checked here.
							if (result != null && result.getData() != null
									&& result.getMessage().equalsIgnoreCase("ok")) {
								students = result.getData().getUser_names();
								handler.sendEmptyMessage(200);
							} else {
								handler.sendEmptyMessage(400);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						Log.d("", "getStudent..success-->statusCode=" + statusCode
								+ "...list=" + new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

						Log.d("", "getStudent..fail-->statusCode=" + statusCode
								+ "...list=" + (responseBody == null ? "" : new String(responseBody)));
						// Every failure, 401 included, sends 400, so this request never triggers
						// the logout path.
						handler.sendEmptyMessage(400);
					}
				});

	}

	private void addDirect() {
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		RequestParams params = new RequestParams();
		params.put("inspect_date", mDate);
		// Example: idMap {100 → company "5", 102 → company "8"} yields "5,8". The order follows
		// HashMap iteration, and deleted rows add nothing because delete removed their entries.
		Iterator<Map.Entry<Integer, DirectCompanyVo>> iterator = idMap
				.entrySet().iterator();
		int i = 0;
		String ids = "";
		while(iterator.hasNext()){
			Map.Entry<Integer, DirectCompanyVo> entry = iterator.next();
			if (i == 0) {
				ids += entry.getValue().getEnterprise_id();
			} else {
				ids += "," + entry.getValue().getEnterprise_id();
			}
			i++;
		}
		params.put("company_ids", ids);
		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token", "token",
						""));
		MyAsyncHttpClient.post(Urls.URL_ADD_INSPECT, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							BaseResultVo result = LoganSquare.parse(
									new String(responseBody), BaseResultVo.class);
							if (result != null
									&& result.getCode().equalsIgnoreCase("200")
									&& result.getMessage().equalsIgnoreCase(
											"ok")) {
								handler.sendEmptyMessage(202);
							} else {
								handler.sendEmptyMessage(402);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						Log.d("", "addDirect..success-->statusCode=" + statusCode
								+ "...list=" + new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {

						Log.d("", "addDirect..fail-->statusCode=" + statusCode
								+ "...list=" + (responseBody == null ? "" : new String(responseBody)));
						// Any HTTP failure shows the add-failed toast.
						handler.sendEmptyMessage(402);
					}
				});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_delete:
			// The tag is the boxed Integer set in init or addDirectView, so it matches the Integer
			// keys of both maps by equals.
			layout_direct.removeView(map.get(v.getTag()));
			idMap.remove(v.getTag());
			break;
		case R.id.layout_company:
			if (dialog != null) {
				companyDialogList((Integer) v.getTag());
			}
			break;
		case R.id.tv_date:
			initCalender();
			break;
		case R.id.btn_add:
			addDirectView();
			break;
		case R.id.tv_right:
			addDirect();
			break;
		}
	}

	private void companyDialogList(final int tag) {
		// Restyles and shows the shared dialog on every tap. The item listener is replaced on each
		// call, so it captures the tag of the row that opened it.
		dialog.title("请选择").isTitleShow(true)
				.titleBgColor(Color.parseColor("#409ED7"))
				.itemPressColor(Color.parseColor("#85D3EF"))
				.itemTextColor(Color.parseColor("#303030")).itemTextSize(15)
				.cornerRadius(2).widthScale(0.75f).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView company = (TextView) layout_direct.findViewWithTag(tag).findViewById(R.id.tv_company);
				company.setText(option[position]);
				// The dialog position indexes list directly because option was built from list in
				// the same order.
				idMap.put(tag, list.get(position));
				selectedCompanyVo = list.get(position);
				// currentTag is set before getStudent so the 200 case writes into this row.
				currentTag = tag;
				getStudent();
				dialog.dismiss();
			}
		});
	}

	public void initCalender() {
		final Calendar calendar = Calendar.getInstance();
		int mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so March gives 2 and is passed on as 3.
		int mMonth = calendar.get(Calendar.MONTH) + 1;
		View v = LayoutInflater.from(containerActivity).inflate(
				R.layout.calendar_layout, null);
		DatePicker calendarView = (DatePicker) v.findViewById(R.id.calendar);
		calendarView.setDate(mYear, mMonth);

		calendarView.setMode(DPMode.SINGLE);
		calendarView.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
			@Override
			public void onDatePicked(String date) {
				tv_date.setText(date);
				mDate = date;
				calender.dismiss();
			}
		});
		// The listener above reads calender only when a date is picked, and by then this
		// assignment has been made.
		calender = new AlertDialog.Builder(containerActivity).setView(v)
				.create();
		calender.show();
	}
}
