/*
 * Shows the user's groups in a RecyclerView with pull-to-refresh and load-more, fetching pages of
 * up to 100 from the group endpoint. getGroups sends the request, and the HTTP callback stores the
 * parsed reply in result and posts a code to the handler. The handler then updates list and the
 * adapter on its own thread. isRefresh and isLastPage, set by RefreshListener and
 * MyBroadcastReceiver, decide whether a reply replaces or extends list and whether more pages are
 * asked for. Tapping a row opens a RongIM group chat, and list also answers RongIM's group info
 * lookups.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.alviren.app.education.practice.adapter.GroupsAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResGroupsVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.GroupVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;

public class GroupListFragment extends ContainerBaseFragment implements RongIM.GroupInfoProvider {
    private View view;
    private RecyclerView rv_group;
    /**
     * Page size; a reply with fewer rows than this marks the last page.
     */
    private int onePageCount = 100;
    private MaterialRefreshLayout refresh;
    /**
     * True for a first load or a pull-to-refresh, false for load-more. The handler reads it when
     * the reply arrives, not when the request was sent.
     */
    private boolean isRefresh = true;
    /**
     * Set when a short page arrives; while it is true, load-more finishes at once without a
     * request.
     */
    private boolean isLastPage = false;
    /**
     * Parsed reply shared between the HTTP callback and the handler's 200 case.
     */
    private ResGroupsVo result;
    /**
     * Backing list of the adapter, also searched by getGroupInfo. The same object lives as long as
     * the fragment, so a re-created view can show rows already loaded.
     */
    private ArrayList<GroupVo> list=new ArrayList<>();
    private GroupsAdapter groupAdapter;
    /**
     * Holds the is_admin value of the last tapped group. Being static, it is a single value for
     * the whole class and outlives the fragment.
     */
    public static String isSelectAdmin="0";
    private MyBroadcastReceiver receiver;
    /**
     * 200 applies a page of groups. 400 (a failed request or a non-ok answer) only ends the
     * waiting. 404 (the token refused) clears the tokens, broadcasts "logout" and closes the
     * container.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    if(isRefresh){
                        refresh.finishRefresh();
                        // A refresh replaces the rows shown, an empty one too. A refresh page
                        // shorter than onePageCount is the last page: 37 rows against 100 turns
                        // off load-more.
                        if(result!=null&&result.getData()!=null){
                            list.clear();
                            groupAdapter.notifyDataSetChanged();
                            list.addAll(result.getData());
                            if(result.getData().size()<onePageCount){
                                isLastPage=true;
                                refresh.setLoadMore(false);
                            }
                        }
                    }else{
                        // Load-more appends the page. A page of 100 keeps paging on, while a page
                        // of 20 sets isLastPage, so the next load-more ends at once.
                        refresh.finishRefreshLoadMore();
                        if(result!=null&&result.getData()!=null&&result.getData().size()>0){
                            list.addAll(result.getData());
                        }
                        if(result!=null&&result.getData()!=null&&result.getData().size()<onePageCount){
                            isLastPage=true;
                        }
                    }
                    // A single notify for both branches, made after the list has its final rows.
                    groupAdapter.notifyDataSetChanged();
                    // Registered after every applied page, so lookups see the latest rows.
                    RongIM.setGroupInfoProvider(GroupListFragment.this, true);
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    // Both spinners are finished because this case does not know whether a refresh
                    // or a load-more failed.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    // After the logout broadcast, the container activity is closed as well.
                    containerActivity.finish();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerActivity= (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag= FragmentTag.GROUP_LIST;
        try{
            view = inflater.inflate(R.layout.fragment_group, null);
            init();
            // list survives view re-creation, so rows already loaded are shown again without a new
            // request.
            if(list==null||list.size()==0){
                getGroups();
            }else{
                groupAdapter.notifyDataSetChanged();
            }
            // Registered once per fragment instance and unregistered in onDestroy. The null check
            // prevents a second registration when the view is re-created.
            if(receiver==null){
                receiver=new MyBroadcastReceiver();
                IntentFilter filter=new IntentFilter();
                filter.addAction("cancel_group");
                filter.addAction("refresh_group");
                containerActivity.registerReceiver(receiver,filter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private void init(){
        refresh=(MaterialRefreshLayout)view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new RefreshListener());
        rv_group=(RecyclerView)view.findViewById(R.id.rv_group);
        // The adapter holds list itself, so later changes to list appear after
        // notifyDataSetChanged.
        groupAdapter=new GroupsAdapter(containerActivity,list);
        rv_group.setLayoutManager(new LinearLayoutManager(containerActivity));
        rv_group.setAdapter(groupAdapter);
        // Item taps go to RecyclerViewClickListener with the tapped position.
        rv_group.addOnItemTouchListener(new RecyclerItemClickListener(containerActivity,rv_group,new RecyclerViewClickListener()));
    }

    private void getGroups() {
        // The dialog is dismissed by the 200, 400 and 404 cases.
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();

        RequestParams params = new RequestParams();
        // An empty last_id asks for the first page.
        if(isRefresh||list.size()==0){
            params.put("last_id", "");
        }else{
            // Load-more continues from the last row already in the list; with no row yet (a
            // first load that failed) it asks for the first page.
            params.put("last_id", list.get(list.size() - 1).getGroup_id());
        }
        params.put("page_size", onePageCount);
        // The stored login token is put on the shared client as the Authorization header before
        // each request.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_GROUP, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    result = LoganSquare.parse(new String(responseBody),ResGroupsVo.class);
                    // Success requires code "200" and message "ok", ignoring case. A non-ok reply
                    // or a parse error sends 400, so the dialog and the spinners still end.
                    if(result.getCode().equals("200")&&result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(200);
                    }else{
                        handler.sendEmptyMessage(400);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getGroups..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getGroups..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                // A 401 becomes 404 and logs the user out; any other failure sends 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    //滚动监听
    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // Cleared before getGroups so the request continues from the last row and the reply is
            // appended.
            isRefresh=false;
            if(isLastPage){
                // On the last page no request is made; the spinner is just stopped.
                refresh.finishRefreshLoadMore();
            }else{
                getGroups();
            }
        }
        @Override
        public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            isRefresh=true;
            // A refresh re-opens paging, since the new first page decides again whether it is the
            // last.
            isLastPage=false;
            getGroups();
        }
        @Override
        public void onfinish() {
            super.onfinish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                containerActivity.addFragmentAndToStatck(new NewGroupFragment(),FragmentTag.ADD_GROUP);
                break;
        }
    }

    class RecyclerViewClickListener implements RecyclerItemClickListener.OnItemClickListener{
        @Override
        public void onItemClick(View view, int position) {
            // is_admin is stored before the chat starts, so anything reading isSelectAdmin sees
            // the tapped group's value.
            isSelectAdmin=list.get(position).getIs_admin();
            if(RongIM.getInstance()!=null){
                RongIM.getInstance().startGroupChat(containerActivity,list.get(position).getGroup_id(),list.get(position).getGroup_name());
            }
            // Afterwards this list is left through the activity's back handling.
            containerActivity.onBackPressed();
        }
    }

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions reload from the first page, as a pull-to-refresh does.
            isRefresh=true;
            isLastPage=false;
            // Actions are compared ignoring case; both branches make the same call.
            if(intent.getAction().equalsIgnoreCase("cancel_group")){
                getGroups();
            }else if(intent.getAction().equalsIgnoreCase("refresh_group")){
                getGroups();
            }
        }
    }


    @Override
    public Group getGroupInfo(String s) {
        Log.d("", "getGroups..getGroupInfos-->s="+s);
        Group group = null;
        // The first row with an equal id wins, using the portrait URL base URL plus portrait. An
        // id not in list gives null.
        for(GroupVo vo:list){
            if(vo.getGroup_id().equals(s)){
                group = new Group(vo.getGroup_id(), vo.getGroup_name(), Uri.parse(Urls.URL_GET_PIC_BASE_URL + vo.getPortrait()));
                return group;
            }
        }
        return group;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            // Unregistered from the same activity it was registered on, and nulled so it is never
            // unregistered twice.
            containerActivity.unregisterReceiver(receiver);
            receiver=null;
        }
    }
}
