/*
 * Shows the signed-in user's list of scores, loads it page by page over HTTP behind a
 * pull-to-refresh control, and lets a long press delete one entry. getScoreList and deleteOneScore
 * send requests whose callbacks parse the response and post a numbered message to handler, which
 * updates list, the adapter and the refresh control. isRefresh, set by RefreshListener before each
 * fetch, decides whether last_id is sent empty and whether handler replaces or appends to list,
 * while isLastPage stops further load-more requests. A successful delete or a "refresh_score"
 * broadcast calls autoRefresh on the refresh control to reload the list. An HTTP 401 clears the
 * stored tokens, broadcasts "logout" and closes the activity.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.MeMyScoreAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemLongClickListener;
import com.alviren.app.education.practice.interfaces.UrlCallbackListener;
import com.alviren.app.education.practice.responseVo.ResMyScoreVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyScoreVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 我的成绩
 */

public class MeMyScoreFragment extends ContainerBaseFragment {
	private View view;
	private RecyclerView rv_score;
	/**
	 * The same list object is handed to the adapter, so it is cleared and appended in place and
	 * never replaced; notifyDataSetChanged then sees the new rows.
	 */
	private ArrayList<MyScoreVo> list = new ArrayList<>();
	private MeMyScoreAdapter myScoreAdapter;
	private MaterialRefreshLayout refresh;//刷新控件
	/**
	 * Last parsed page, written by the request callback and read by handler; onCreateView fetches
	 * only while it is still null, so a recreated view keeps the current list.
	 */
	private ResMyScoreVo result;
	/**
	 * Sent as page_size and compared with the returned count: a page with fewer items than this
	 * marks the last page.
	 */
	private int onePageCount = 20;
	/**
	 * True for the first load and for pull-to-refresh, false for load-more; it picks both the
	 * last_id sent and how handler merges the page.
	 */
	private boolean isRefresh = true;
	private boolean isLastPage = false;
	private boolean isAll = true;

	/**
	 * Created and registered once in onCreateView, unregistered in onDestroy.
	 */
	MyBroadcastReceiver receiver = null;// 注册广播

	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment, so list
	 * and view changes below run there rather than on the HTTP callback thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 200://获取我的成绩返回
					CustomLoadingDialog.dismissDialog();
					// Refresh replaces the list. For example, a 20-item page leaves load-more on,
					// while a 7-item page sets isLastPage and turns load-more off.
					if (isRefresh) {
						refresh.finishRefresh();
						refresh.setLoadMore(true);
						list.clear();
						if (result != null && result.getData() != null && result.getData().size() > 0) {
							list.addAll(result.getData());
						}
						// A null result or null data skips this check, so load-more stays enabled.
						if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
							isLastPage = true;
							refresh.setLoadMore(false);
						}
					} else {
						// Load-more appends the page after the rows already shown.
						refresh.finishRefreshLoadMore();
						if (result != null && result.getData() != null && result.getData().size() > 0) {
							list.addAll(result.getData());
						}
						if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
							isLastPage = true;
							refresh.setLoadMore(false);
						}
					}
					myScoreAdapter.notifyDataSetChanged();

					break;
				case 201://删除成绩返回
					CustomLoadingDialog.dismissDialog();
					// The deleted row disappears only after this reload returns.
					refresh.autoRefresh();
					break;
				case 400://获取我的成绩失败
					CustomLoadingDialog.dismissDialog();
					// Both animations are stopped because the message does not say whether a
					// refresh or a load-more failed.
					refresh.finishRefresh();
					refresh.finishRefreshLoadMore();
					break;
				case 401://删除成绩失败
					CustomLoadingDialog.dismissDialog();

					break;
				case 404://登录失效
					CustomLoadingDialog.dismissDialog();
					Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
					// The tokens are cleared before the logout broadcast and finish, so the next
					// screen finds no login.
					SharedPrefsUtil.putValue(containerActivity, "token", "token", null);//清除登录的token
					SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);//清除图片token

					containerActivity.sendBroadcast(new Intent("logout"));
					containerActivity.finish();
					break;
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.ME_INFO_MY_SCORE;
		try {
			view = inflater.inflate(R.layout.fragment_my_score, null);
			init();
			// result is null only until the first page is parsed.
			if (result == null) {
				getScoreList();
			}
			//注册广播
			if (receiver == null) {
				receiver = new MyBroadcastReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction("refresh_score");//删除成绩刷新列表
				containerActivity.registerReceiver(receiver, filter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onResume() {
		containerActivity.currentFragmentTag = FragmentTag.ME_INFO_MY_SCORE;
		super.onResume();
	}

	private void init() {

		rv_score = (RecyclerView) view.findViewById(R.id.rv_score);
		rv_score.setLayoutManager(new LinearLayoutManager(containerActivity));
		myScoreAdapter = new MeMyScoreAdapter(containerActivity, list, new UrlCallbackListener() {
			@Override
			public void callbackUrl(String url) {

			}
		});
		rv_score.setAdapter(myScoreAdapter);
		rv_score.addOnItemTouchListener(new RecyclerItemLongClickListener(containerActivity, rv_score, new RecyclerViewClickListener()));

		refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
		refresh.setMaterialRefreshListener(new RefreshListener());

		view.findViewById(R.id.tv_right).setOnClickListener(this);
	}


	class RefreshListener extends MaterialRefreshListener {
		@Override
		public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
			super.onRefreshLoadMore(materialRefreshLayout);
			// Set before fetching so getScoreList sends the id of the last loaded row as last_id.
			isRefresh = false;
			// Past the last page, only the load-more spinner is closed and no request is sent.
			if (isLastPage) {
				refresh.finishRefreshLoadMore();
			} else {

				getScoreList();
			}

		}

		@Override
		public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
			isRefresh = true;
			// A refresh starts again from the first page, so load-more may resume.
			isLastPage = false;
			getScoreList();

		}

		@Override
		public void onfinish() {
			super.onfinish();
		}
	}

	/**
	 * 获取我的成绩列表
	 */
	private void getScoreList() {
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		RequestParams params = new RequestParams();
		params.put("page_size", onePageCount);
		// Cursor paging: an empty last_id asks for the first page. With 40 rows loaded, load-more
		// sends the id of list[39].
		if (isRefresh || list.isEmpty()) {//刷新数据，或还没有一页数据
			params.put("last_id", "");
		} else {//加载更多数据
			params.put("last_id", list.get(list.size() - 1).getId());
		}

		// The stored login token is set as the Authorization header on the shared client before
		// each request.
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_GET_MY_SCORE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					result = LoganSquare.parse(new String(responseBody), ResMyScoreVo.class);
					handler.sendEmptyMessage(200);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
				Log.d("", "getDirectList..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "getDirectList..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
				// HTTP 401 becomes message 404 (expired login); every other failure becomes 400.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
			}
		});
	}

	/**
	 * 删除一个成绩截图
	 *
	 * @param id 成绩id
	 */
	private void deleteOneScore(String id) {
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		RequestParams params = new RequestParams();

		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));

		MyAsyncHttpClient.delete(Urls.URL_DELETE_SCORE + id, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					BaseResultVo deleteResult = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
					// The delete counts as done only when code is "200" and message is "ok",
					// case-insensitively; any other body, a parse error or an HTTP failure posts
					// 401, which only dismisses the loading dialog.
					if (deleteResult != null && deleteResult.getCode().equalsIgnoreCase("200") && deleteResult.getMessage().equalsIgnoreCase("ok")) {
						handler.sendEmptyMessage(201);
					} else {
						handler.sendEmptyMessage(401);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(401);
				}
				Log.d("", "deleteOneCertification..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "deleteOneCertification..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
				handler.sendEmptyMessage(401);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_right://进入添加成绩图片界面页面
				containerActivity.addFragmentAndToStatck(new AddScorePhotoFragment(), FragmentTag.ADD_SCORE_PHOTO);
				break;
		}
	}

	class RecyclerViewClickListener implements RecyclerItemLongClickListener.OnItemClickListener {

		@Override
		public void onItemLongClick(View view, int position) {
			showDilog(position);
		}
	}

	private void showDilog(final int position) {

		AlertDialog.Builder builder = new AlertDialog.Builder(containerActivity);
		builder.setMessage("您确定要删除吗?")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The id is read from list when the user confirms, using the position the
						// long press captured.
						deleteOneScore(list.get(position).getId());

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

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		if (receiver != null) {
			containerActivity.unregisterReceiver(receiver);
		}
	}

	/**
	 * 自定义广播,接受删除成绩后发送的广播,刷新列表
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("refresh_score")) {
				try {
					refresh.autoRefresh();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
