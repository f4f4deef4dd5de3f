/*
 * Shows the members that can still be added to one group and posts the chosen ones to that group.
 * onCreateView binds the list to an adapter over transferVos, reads groupId from the arguments and
 * starts a GET. The response callback stores the parsed body in result and signals the handler,
 * which flattens each member type's users into transferVos and refreshes the adapter. Selected ids
 * live in the static selectList; tapping tv_right posts them, and on success the fragment
 * broadcasts "refresh_add_member" and goes back. A 401 from either request clears the stored
 * tokens and logs the user out.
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
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.GroupMemberListAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResGroupMemberListVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupMemberTypeVo;
import com.alviren.app.education.practice.vo.GroupMemberVo;
import com.alviren.app.education.practice.vo.GroupTypeMemberTransferVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupMemberListFragment extends ContainerBaseFragment {

	private StickyListHeadersListView member_list;
	private GroupMemberListAdapter groupMemberAdapter;
	private View view;
	/**
	 * Sent as page_size with every member request.
	 */
	private int onePageCount = 100;
	/**
	 * While true the request sends an empty last_id; otherwise it pages on from the type_id of the
	 * last loaded group.
	 */
	private boolean isRefresh = true;
	private boolean isLastPage = false;
	/**
	 * Written on the HTTP callback and read by the 200 case, so the message is sent only after
	 * this is assigned.
	 */
	private ResGroupMemberListVo result;
	private ArrayList<GroupMemberTypeVo> list = new ArrayList<>();
	/**
	 * One flat row per member, each carrying its group's type id and name. The adapter was built
	 * over this instance, so rows are added in place and the list is never reassigned.
	 */
	private ArrayList<GroupTypeMemberTransferVo> transferVos = new ArrayList<>();
	/**
	 * Static, so every instance of this fragment sees the same selection until onDestroy replaces
	 * it.
	 */
	public static HashSet<String> selectList = new HashSet<>();
	
	private String groupId = "";
	
	// 200: members loaded, 201: members added, 400/401: request failed, 404: token invalid
	Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that built the fragment, so
		// the adapter and Toast calls below run there rather than on the network callback.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// A missing or empty data list leaves the current rows untouched.
				if (result.getData() != null && result.getData().size() > 0){
					list.clear();
					list.addAll(result.getData());
					// Example: two types holding 3 and 2 users append 5 rows, each tagged with its
					// own type.
					for (GroupMemberTypeVo vo : list){
						for (GroupMemberVo memberVo : vo.getUsers()){
							GroupTypeMemberTransferVo transferVo = new GroupTypeMemberTransferVo();
							transferVo.setType_id(vo.getType_id());
							transferVo.setType_name(vo.getType_name());
							
							transferVo.setPortrait(memberVo.getPortrait());
							transferVo.setUser_id(memberVo.getUser_id());
							transferVo.setUser_name(memberVo.getUser_name());
							transferVos.add(transferVo);
						}
					}
					groupMemberAdapter.notifyDataSetChanged();
				}
				break;
			case 400:
				CustomLoadingDialog.dismissDialog();
				break;
			// Reached when a request fails with HTTP 401: both stored tokens are nulled, "logout"
			// is broadcast and the activity is closed.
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
			case 201:
				CustomLoadingDialog.dismissDialog();
				containerActivity.sendBroadcast(new Intent("refresh_add_member"));
				containerActivity.onBackPressed();
				break;
			case 401:
				CustomLoadingDialog.dismissDialog();

				break;
			default:
				break;
			}
		}
	};

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.GROUP_MEMBER_LIST;
		view = inflater.inflate(R.layout.fragment_group_member_list, null);
		try {
			// init must run first because the 200 case notifies groupMemberAdapter.
			init();
			// If the arguments are missing, the exception is caught, no request is sent and the
			// empty view is still returned.
			groupId = getArguments().getString("groupId");
			getGroupMembers();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		containerActivity.currentFragmentTag = FragmentTag.GROUP_MEMBER_LIST;
		super.onResume();
	}

	private void init(){
		member_list = (StickyListHeadersListView)view.findViewById(R.id.member_list);
		groupMemberAdapter = new GroupMemberListAdapter(containerActivity, transferVos);
		member_list.setAdapter(groupMemberAdapter);
	}
	
	private void getGroupMembers(){
		RequestParams params = new RequestParams();
		if (isRefresh){
			params.put("last_id", "");
		}else{
			params.put("last_id", list.get(list.size()-1).getType_id());
		}
		
		params.put("page_size", onePageCount);
		// The header is set again before each request so the currently stored token is sent.
		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token", "token",
						""));
		MyAsyncHttpClient.get(Urls.URL_GET_UN_ADD_GROUP_MEMBERS + "/" + groupId + "/un_add",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							result = LoganSquare.parse(new String(responseBody),
									ResGroupMemberListVo.class);
							// The body must carry code "200" and message "ok"; any other answer
							// sends 400. A parse exception is only printed, and no message is
							// sent.
							if (result.getCode().equals("200")
									&& result.getMessage().equalsIgnoreCase("ok")) {
								handler.sendEmptyMessage(200);
							} else {
								handler.sendEmptyMessage(400);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						Log.d("", "getGroupMembers..success-->statusCode=" + statusCode
								+ "...list=" + new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.d("", "getGroupMembers..fail-->statusCode=" + statusCode
								+ "...result=" + (responseBody == null ? "" : new String(responseBody)));
						// HTTP 401 maps to 404, which logs out; every other failure maps to 400.
						handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);

					}
				});
	}
	
	private void addGroupMembers(){
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();
		RequestParams params = new RequestParams();
		
		String ids = "";
		// Joins the ids with commas; e.g. {"7","9"} gives "7,9" or "9,7", because HashSet order is
		// unspecified.
		for (String id : selectList){
			if (ids.equals("")){
				ids = id;
			}else{
				ids += "," + id;
			}
		}
		params.put("member_ids", ids);
		params.put("group_id", groupId);
		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token", "token",
						""));
		MyAsyncHttpClient.post(Urls.URL_ADD_MEMBER_TO_GROUP,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						try {
							BaseResultVo addResult = LoganSquare.parse(new String(responseBody),
									BaseResultVo.class);
							if (addResult.getCode().equals("200")
									&& addResult.getMessage().equalsIgnoreCase("ok")) {
								handler.sendEmptyMessage(201);
							} else {
								handler.sendEmptyMessage(401);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A parse failure here still sends 401, so the loading dialog is
							// dismissed.
							handler.sendEmptyMessage(401);
						}
						Log.d("", "addGroupMembers..success-->statusCode=" + statusCode
								+ "...list=" + new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						Log.d("", "addGroupMembers..fail-->statusCode=" + statusCode
								+ "...result=" + (responseBody == null ? "" : new String(responseBody)));
						// HTTP 401 maps to 404 (logout); other failures send 401, which only
						// dismisses the dialog.
						handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);

					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// With nothing selected, a toast is shown and no request is made.
			if (selectList.size() > 0){
				addGroupMembers();
			}else{
				Toast.makeText(containerActivity, "请选择要添加的成员", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Replacing the shared set drops the selection, so the next instance starts empty.
		if (selectList != null){
			selectList = new HashSet<>();
		}
	}
}
