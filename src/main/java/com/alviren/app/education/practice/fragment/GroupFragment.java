/*
 * Shows the group conversation list of the chat library RongIM and answers its group-name lookups.
 * Opening the view starts a chain of steps that pass through the handler. An HTTP request fetches
 * an IM token, the token is stored under "group_token", and RongIM connects with it. After a
 * successful connect the embedded conversation list is added and up to 100 groups are requested.
 * The groups land in list, which getGroupInfo searches when RongIM asks for a group's name and
 * portrait. A failed step stops the chain, and a 401 on the token request clears the stored tokens
 * and broadcasts "logout".
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.activity.MyApplication;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResGroupsVo;
import com.alviren.app.education.practice.responseVo.ResTokenVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.GroupVo;
import com.cjj.MaterialRefreshLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

public class GroupFragment extends BaseFragment implements RongIM.GroupInfoProvider {
    private View view;
    private TextView tv_right;
    /**
     * Page size sent as page_size, so the single request made here asks for at most 100 groups.
     */
    private int onePageCount = 100;
    private MaterialRefreshLayout refresh;
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    private RecyclerView rv_groups;
    /**
     * Last parsed group reply. It is written in the HTTP callback and read by the handler's 201
     * case, so 201 is only sent after this field is set.
     */
    private ResGroupsVo result;
    /**
     * Groups searched by getGroupInfo. Each 201 replaces the whole list, and it starts empty, so
     * lookups return null until the first page arrives.
     */
    private ArrayList<GroupVo> list=new ArrayList<>();
    /**
     * Message codes are 200 (IM token stored, connect), 201 (groups parsed), 203 (connected) and
     * 404 (token request refused with 401). Codes with no case here, such as 400 and 401 sent
     * below, change nothing.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    try{
                        // The token is read back from shared preferences rather than taken from
                        // the reply, so connect uses whatever getToken just stored, or an empty
                        // string if nothing is there.
                        connect(SharedPrefsUtil.getValue(mFragmentParent, "token", "group_token",""));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 201:
                    // Clearing before addAll makes the list mirror exactly the latest page, with
                    // no rows left over from an earlier 201.
                    list.clear();
                    list.addAll(result.getData());
                    // The provider is registered only once groups are in list, so RongIM's first
                    // lookups already find names.
                    RongIM.setGroupInfoProvider(GroupFragment.this, true);
                    break;
                case 203:
                    try {
                        // The conversation list is added only after a successful connect, and the
                        // groups request follows it. Both run on the handler's thread.
                        initJuHe();
                        getGroups();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(mFragmentParent, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Only the login token and the image token are cleared; group_token stays in
                    // preferences.
                    SharedPrefsUtil.putValue(mFragmentParent, "token", "token",null);
                    SharedPrefsUtil.putValue(mFragmentParent, "token","image_token",null);
                    mFragmentParent.sendBroadcast(new Intent("logout"));
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            // Every later step uses mFragmentParent. The cast requires a MainActivity host, and
            // any exception in this block is printed and the possibly null view is returned.
            mFragmentParent= (MainActivity) getActivity();
            mFragmentParent.currentFragmentTag=FragmentTag.GROUP;
            view = inflater.inflate(R.layout.activity_rong, null);
            // init wires the header button first, and getToken then starts the async chain that
            // ends in connect and getGroups.
            init();
            getToken();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Set on every resume so the activity again records this screen as current after returning
        // to it.
        mFragmentParent.currentFragmentTag=FragmentTag.GROUP;
        super.onResume();
    }

    private void init(){
        tv_right=(TextView)view.findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(mFragmentParent.getText(R.string.group_list));
        // Clicks reach this fragment's onClick, which handles tv_right.
        tv_right.setOnClickListener(this);
    }

    private void getToken(){

        RequestParams params = new RequestParams();
        params.put("refresh", "0");
        // addHeader puts the stored login token on the shared client, so it also goes with later
        // requests made through that client until replaced.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(mFragmentParent, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_IM_TOKEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResTokenVo result = LoganSquare.parse(new String(responseBody),ResTokenVo.class);
                    // A reply counts as success only when code is the string "200" and message
                    // equals "ok" ignoring case. A parse error prints its trace and sends no
                    // message at all.
                    if(result.getCode().equals("200")&&result.getMessage().equalsIgnoreCase("ok")){
                        SharedPrefsUtil.putValue(mFragmentParent, "token", "group_token",result.getData().getToken());
                        handler.sendEmptyMessage(200);
                    }else{
                        handler.sendEmptyMessage(400);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // the response body carries the IM token, so it is not logged
                Log.d("", "getIMToken..success-->statusCode=" + statusCode);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getIMToken..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                // Only a 401 is a token error; any other failure just stops the chain.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }


    // only connect to the IM server from the app's main process
    private void connect(String token) {
        if (mFragmentParent.getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(mFragmentParent.getApplicationContext()))) {
            // Only onSuccess continues the chain, by sending 203; a wrong token or an error is
            // only logged.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "connect--onTokenIncorrect");
                }
                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "connect--onSuccess" + userid);
                    handler.sendEmptyMessage(203);
                }
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "connect--onError" + errorCode);
                }
            });
        }
    }


    private void getGroups() {
        RequestParams params = new RequestParams();
        // isRefresh is assigned only at its declaration, so this request always carries an empty
        // last_id and asks for the first page.
        if(isRefresh){
            params.put("last_id", "");
        }else{
            params.put("last_id", list.get(list.size() - 1).getGroup_id());
        }
        params.put("page_size", onePageCount);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(mFragmentParent, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_GROUP, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The parsed reply is kept in the field so the handler's 201 case can read it
                    // after this callback returns.
                    result = LoganSquare.parse(new String(responseBody),ResGroupsVo.class);
                    if(result.getCode().equals("200")&&result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(201);
                    }else{
                        handler.sendEmptyMessage(401);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "getGroups..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getGroups..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(401);
            }
        });
    }


    private void initJuHe(){
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + this.getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        fragment.setUri(uri);
        // The transaction goes through the activity's fragment manager, so the list fragment is
        // added to the activity, not as a child of this fragment.
        FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);//R.id.rong_content指的是哪块区域用来展示以上设置的会话列表
        transaction.commit();
    }

    @Override
    public Group getGroupInfo(String s) {
        Log.d("", "getGroups..getGroupInfos-->s="+s);
        Group group = null;
        // Linear search that returns a Group for the first row with an equal id, using the
        // portrait URL base URL plus portrait. With rows "5" and "9" and s "9", the second row is
        // used. An unknown id falls through to null.
        for(GroupVo vo:list){
            if(vo.getGroup_id().equals(s)){
                 group = new Group(vo.getGroup_id(), vo.getGroup_name(), Uri.parse(Urls.URL_GET_PIC_BASE_URL + vo.getPortrait()));
                return group;
            }
        }
        return group;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                // Asks the main activity to show the GROUP_LIST screen, with no arguments.
                mFragmentParent.goToContainerAct(null,FragmentTag.GROUP_LIST);
                break;
        }
    }

    private void registReceiver(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving this fragment logs out of RongIM, ending the connection made in connect.
        // System.gc after it is only a request to the runtime.
        RongIM.getInstance().logout();
        System.gc();
    }
}
