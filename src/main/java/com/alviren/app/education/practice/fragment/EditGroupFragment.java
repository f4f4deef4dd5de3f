/*
 * Shows the members of one chat group in a five-column grid and lets the user remove members, add
 * members, dismiss the group or quit it, all through HTTP calls to the group endpoints. Each
 * request shows a loading dialog. Its callback posts a numeric code to the shared handler: 200–203
 * for success, 400–403 for failure and 404 for HTTP 401, which logs the user out. Member removals
 * are only collected in deleteIds while edit mode is on, and are sent in one request when the user
 * saves. A broadcast receiver refetches the member list after members are added on another screen.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.EditGroupAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.GroupMembersEditCallback;
import com.alviren.app.education.practice.responseVo.ResGroupMembersVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.view.GridSpacingItemDecoration;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.GroupMemberVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 描述：我的群聊->编辑群组，/api/rc-chats/{groupId}/members,
 * 群主可移出成员和添加成员（/api/rc-chat/quit-group-with-member）、解散群组（/api/rc-chat/dismiss-my-group），
 * 群成员可退出群组（/api/rc-chat/quit-join-group）
 */
public class EditGroupFragment extends ContainerBaseFragment {
    private View view;
    private TextView tv_right, tv_group_name;
    private Button btn_cancel;
    private String groupId = "";
    private String groupName = "";
    private RecyclerView rv_member;
    private EditGroupAdapter groupAdapter;
    /**
     * Parsed member response. Non-null means a fetch has already succeeded, so a recreated view
     * keeps groupId and groupName and does not fetch again.
     */
    private ResGroupMembersVo result;
    /**
     * Backs the adapter directly, so any change here must be followed by a notify call. Callers
     * clear it before each refetch because the 200 case appends to it.
     */
    private ArrayList<GroupMemberVo> list = new ArrayList<>();
    /**
     * Public and static, so its value is shared by every instance. tv_right toggles it, and
     * onDestroy resets it to false so the next screen starts outside edit mode.
     */
    public static boolean isEdit = false;
    /**
     * User ids removed locally while editing. They are sent as one comma-joined list on save, and
     * cleared once the remove request succeeds or fails.
     */
    private ArrayList<String> deleteIds = new ArrayList<>();
    /**
     * Registered at most once in init and unregistered in onDestroy. It is null whenever it is not
     * registered, which the null checks rely on.
     */
    private MyBroadcastReceiver receiver = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        // Tags the host activity with this screen; onResume sets the tag again when the user
        // returns to it.
        containerActivity.currentFragmentTag = FragmentTag.EDIT_GROUP;
        view = inflater.inflate(R.layout.fragment_edit_group, null);
        try {
            // Reads the group extras only on first creation, so a view rebuilt from the back stack
            // keeps the values loaded earlier.
            if (result == null) {
                groupId = containerActivity.getIntent().getExtras().getString("groupId");
                groupName = containerActivity.getIntent().getExtras().getString("groupName");
            }
            // init must run before getGroupMembers because the fetch's handler uses rv_member and
            // groupAdapter, which init creates.
            init();
            if (result == null) {
                getGroupMembers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    //记录当前页面标签
    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.EDIT_GROUP;
        super.onResume();
    }

    /**
     * 初始化
     */
    private void init() {
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        rv_member = (RecyclerView) view.findViewById(R.id.rv_group);
        // The column count here must match the first argument of GridSpacingItemDecoration below,
        // or the spacing would be worked out for the wrong number of columns.
        rv_member.setLayoutManager(new GridLayoutManager(containerActivity, 5));
        DeleteCallBack callBack = new DeleteCallBack();
        groupAdapter = new EditGroupAdapter(containerActivity, list, callBack);
        rv_member.setAdapter(groupAdapter);
        rv_member.addItemDecoration(new GridSpacingItemDecoration(5, 2, false));

        // When isSelectAdmin is "1", both the edit toggle and a dismiss-group button are shown.
        // Otherwise the toggle is hidden and the same button becomes quit-group.
        if (GroupListFragment.isSelectAdmin.equals("1")) {//我是群主
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(this);
            tv_right.setText("编辑");
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(this);
            btn_cancel.setText("解散群组");
        } else {//我是群成员
            tv_right.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(this);
            btn_cancel.setText("退出群组");
        }

        tv_group_name.setText(groupName);
        // The guard keeps a second receiver from being registered when init runs again on a
        // rebuilt view.
        if (receiver == null) {
            receiver = new MyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("refresh_add_member");
            containerActivity.registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取群成员
     */
    private void getGroupMembers() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // An empty last_id with a page size of 10000 asks for everything in one page, so no paging
        // is done.
        params.put("last_id", "");
        params.put("page_size", "10000");
        // The header is set on the shared client instance before every request, so each call sends
        // the token currently stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_GROUP_MEMBERS + groupId + "/members", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Handle resulting parsed JSON response here
                try {
                    result = LoganSquare.parse(new String(responseBody), ResGroupMembersVo.class);
                    // Success needs both code "200" and message "ok" (in any case). A null result,
                    // any other value or a parse exception all post 400.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getGroupMembers..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getGroupMembers..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 is mapped to 404, which clears the stored tokens and logs out. Any
                // other failure just closes the dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * 移除群成员
     */
    private void deleteGroupMembers() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        String ids = "";
        // Joins ids with commas and no trailing separator, e.g. ["7","12","30"] gives "7,12,30".
        // The method is only called when deleteIds is not empty.
        for (String memberId : deleteIds) {
            if (ids.equals("")) {
                ids = memberId;
            } else {
                ids = ids + "," + memberId;
            }
        }

        params.put("member_ids", ids);
        params.put("group_id", groupId);

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_DELETE_GROUP_MEMBERS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Handle resulting parsed JSON response here
                try {
                    BaseResultVo deleteResult = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // 201 triggers a fresh fetch. 401 also refetches, so members the server did
                    // not remove appear again in the grid.
                    if (deleteResult != null && deleteResult.getCode().equals("200") && deleteResult.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(201);
                    } else {
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(401);
                }
                Log.d("", "deleteGroupMembers..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "deleteGroupMembers..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                // As in the fetch, HTTP 401 goes to the logout path (404) and every other failure
                // goes to 401.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);
            }
        });
    }

    /**
     * 解散群组
     */
    private void deleteGroup() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_DELETE_GROUP, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Handle resulting parsed JSON response here
                try {
                    BaseResultVo deleteResult = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // 202 shows a toast, broadcasts "cancel_group" and leaves the screen. 402 only
                    // shows a failure toast.
                    if (deleteResult != null && deleteResult.getCode().equals("200") && deleteResult.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(202);
                    } else {
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(402);
                }
                Log.d("", "deleteGroup..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "deleteGroup..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 402);
            }
        });
    }

    /**
     * 退出群组
     */
    private void quitGroup() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_QUIT_GROUP, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Handle resulting parsed JSON response here
                try {
                    BaseResultVo quitResult = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // 203 broadcasts "cancel_group" and leaves the screen. 403 only shows a
                    // failure toast.
                    if (quitResult != null && quitResult.getCode().equals("200") && quitResult.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(203);
                    } else {
                        handler.sendEmptyMessage(403);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(403);
                }
                Log.d("", "quitGroup()..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "quitGroup()..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                // Every failure of this request posts 403, whatever the status code, so it never
                // reaches the logout path.
                handler.sendEmptyMessage(403);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_cancel://解散群聊/退出群聊
                // The action is chosen by comparing the button's label with the one init sets, so
                // changing either label alone would send the owner down the quit path.
                if (btn_cancel.getText().equals("解散群组")) {
                    deleteGroup();
                } else {
                    quitGroup();
                }
                break;
            case R.id.tv_right://切换编辑/保存，保存时提交移除的成员
                // Saving leaves edit mode, sends the queued removals if there are any, then
                // redraws every item so the adapter can draw each cell for the new isEdit value.
                if (isEdit) {
                    tv_right.setText(R.string.group_members_edit);
                    isEdit = false;
                    if (deleteIds.size() > 0) {
                        deleteGroupMembers();
                    }
                    groupAdapter.notifyItemRangeChanged(0, list.size());
                } else {
                    // Entering edit mode only flips the flag and redraws; nothing is sent until
                    // the user saves.
                    isEdit = true;
                    tv_right.setText(R.string.group_members_save);
                    groupAdapter.notifyItemRangeChanged(0, list.size());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the fragment. HTTP callbacks post codes here instead of touching views themselves.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200://获取群成员列表
                    // Appends the new data, which is why every refetch path clears list first;
                    // otherwise members would show twice. The adapter is set again before
                    // notifying.
                    list.addAll(result.getData());
                    rv_member.setAdapter(groupAdapter);
                    groupAdapter.notifyDataSetChanged();
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 201://移除群成员成功
                    CustomLoadingDialog.dismissDialog();
                    // Clears the queue and the list before refetching, so the grid is rebuilt from
                    // the server's current membership.
                    deleteIds.clear();
                    list.clear();
                    try {
                        getGroupMembers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 202://解散群聊成功
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "解散群组成功", Toast.LENGTH_SHORT).show();
                    // Broadcasts before going back, so receivers of "cancel_group" elsewhere in
                    // the app are notified before this screen is left.
                    containerActivity.sendBroadcast(new Intent("cancel_group"));
                    containerActivity.onBackPressed();
                    break;
                case 203://退出群聊成功
                    CustomLoadingDialog.dismissDialog();
                    containerActivity.sendBroadcast(new Intent("cancel_group"));
                    Toast.makeText(containerActivity, "退出群组成功", Toast.LENGTH_SHORT).show();
                    containerActivity.onBackPressed();
                    break;
                case 400://获取群成员列表失败
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 401://移除群成员失败：重新获取群成员，未移除的成员重新显示
                    CustomLoadingDialog.dismissDialog();
                    deleteIds.clear();
                    list.clear();
                    getGroupMembers();
                    break;
                case 402://解散群聊失败
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "解散群组失败", Toast.LENGTH_SHORT).show();

                    break;
                case 403://退出群聊失败
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "退出群组失败", Toast.LENGTH_SHORT).show();

                    break;
                // Token failure: clears both stored token values, broadcasts "logout" and finishes
                // the host activity.
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 删除群成员回调
     */
    class DeleteCallBack implements GroupMembersEditCallback {

        @Override
        public void delete(GroupMemberVo vo) {//删除群成员
            // Removal is local only. The member disappears from the grid and the id waits in
            // deleteIds until the user taps save in onClick.
            list.remove(vo);
            deleteIds.add(vo.getUser_id());
            groupAdapter.notifyDataSetChanged();
        }

        @Override
        public void add() {//添加群成员
            // Opens the member picker for this group on the back stack. When the picker broadcasts
            // "refresh_add_member", the receiver reloads the list.
            GroupMemberListFragment groupMemberListFragment = new GroupMemberListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("groupId", groupId);
            groupMemberListFragment.setArguments(bundle);
            containerActivity.addFragmentAndToStatck(groupMemberListFragment, FragmentTag.GROUP_MEMBER_LIST);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isEdit = false;
        // Clears the ImageLoader disk and memory caches, but only if the loader was initialised,
        // since it cannot be used before that.
        if (ImageLoader.getInstance().isInited()) {
            //清除本地磁盘缓存
            ImageLoader.getInstance().clearDiskCache();
            //清除内存缓存
            ImageLoader.getInstance().clearMemoryCache();
        }
        if (receiver != null) {
            // Sets receiver to null after unregistering, so a later init registers a new one
            // instead of skipping registration.
            containerActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 刷新添加群成员列表
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the list first because the 200 handler appends, then loads the full
            // membership again, including the newly added members.
            if (intent.getAction().equalsIgnoreCase("refresh_add_member")) {
                try {
                    list.clear();
                    getGroupMembers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
