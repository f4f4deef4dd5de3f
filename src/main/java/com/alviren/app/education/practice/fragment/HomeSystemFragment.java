/*
 * Lists system messages in a pull-to-refresh RecyclerView, loaded a page of onePageCount items at
 * a time with the last loaded item's id as cursor. getSystemList stores each response in result.
 * Handler code 200 then either replaces list on refresh or appends to it on load-more, with
 * isRefresh choosing which. isLastPage stops further load-more once a short page arrives. Tapping
 * an item opens HomeSystemDetailFragment for that SystemVo, and a "refresh_system" broadcast
 * triggers a refresh here.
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
import com.alviren.app.education.practice.adapter.HomeSystemAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResSystemListVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.SystemVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 系统消息
 */
public class HomeSystemFragment extends ContainerBaseFragment {

    private View view;
    private RecyclerView rv_home_system;
    private HomeSystemAdapter systemAdapter;
    private MaterialRefreshLayout refresh;
    /**
     * Kept across view rebuilds, so onCreateView only fetches when nothing has been loaded yet.
     */
    private ResSystemListVo result;
    /**
     * Sent as page_size; any page shorter than this marks the end of the list.
     */
    private int onePageCount = 20;
    /**
     * True means pull-to-refresh, which replaces list from the first page; false means load-more,
     * which appends. RefreshListener sets it before each request, and both getSystemList and the
     * handler read it.
     */
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    /**
     * Shared with the adapter and changed in place before notifyDataSetChanged, so item clicks
     * index the same instance the adapter shows.
     */
    private ArrayList<SystemVo> list = new ArrayList<SystemVo>();
    /**
     * Registered once in onCreateView and unregistered in onDestroy.
     */
    private MyReceiver receiver;

    /**
     * Handles three codes: 200 merges result into list, 400 only ends the dialog and refresh
     * animations, and 404 clears the tokens and logs out.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    if(isRefresh){
                        refresh.finishRefresh();
                        if(result != null && result.getData() != null && result.getData().size()>0){
                            list.clear();
                            list.addAll(result.getData());
                            // For example, a refresh returning 12 items replaces list with those
                            // 12 and sets isLastPage because 12 < 20. A full page of 20 leaves
                            // load-more allowed.
                            if(result.getData().size()<onePageCount){
                                isLastPage = true;
                            }
                        }
                    }else{
                        refresh.finishRefreshLoadMore();
                        if(result != null && result.getData() != null && result.getData().size()>0){
                            list.addAll(result.getData());
                        }
                        // On load-more, a short page (including an empty one) sets isLastPage and
                        // turns load-more off. For example, 20 loaded plus 5 more gives 25 items
                        // and stops further loading.
                        if(result != null && result.getData() != null && result.getData().size()<onePageCount){
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    systemAdapter.notifyDataSetChanged();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    // Both finish calls are made because the failed request may have been either a
                    // refresh or a load-more.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Same logout sequence as the detail screen: both stored tokens are cleared,
                    // "logout" is broadcast, and the container activity finishes.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);

                    containerActivity.sendBroadcast(new Intent("logout"));

                    containerActivity.finish();

                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.HOME_SYSTEM;
            view = inflater.inflate(R.layout.fragment_home_system,null);
            init();
            // result is non-null when this fragment instance already loaded data before its view
            // was rebuilt, so the kept list is shown again instead of being refetched.
            if (result == null){
                getSystemList();
            }else {
                systemAdapter.notifyDataSetChanged();
            }

            // The null check keeps a rebuilt view from registering a second receiver.
            if (receiver == null) {
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_system");
                containerActivity.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.HOME_SYSTEM;
        super.onResume();
    }

    private void init(){
        rv_home_system = (RecyclerView) view.findViewById(R.id.rv_home_system);
        rv_home_system.setLayoutManager(new LinearLayoutManager(containerActivity));
        // A new adapter is made on each view creation, but it always wraps the same list field.
        systemAdapter = new HomeSystemAdapter(containerActivity,list);
        rv_home_system.setAdapter(systemAdapter);
        rv_home_system.addOnItemTouchListener(new RecyclerItemClickListener(containerActivity, rv_home_system, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HomeSystemDetailFragment systemDetailFragment = new HomeSystemDetailFragment();
                Bundle bundle = new Bundle();
                // The tapped SystemVo goes in as the Serializable "vo" argument, which
                // HomeSystemDetailFragment reads in onCreateView. The detail fragment is then
                // pushed onto the back stack.
                bundle.putSerializable("vo",list.get(position));
                systemDetailFragment.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(systemDetailFragment, FragmentTag.SYSTEN_DETAIL);
            }
        }));
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new RefreshListener());
    }



    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            isRefresh = false;
            // Load-more ends at once when isLastPage is set or nothing is loaded; otherwise it
            // requests the page after the last item.
            if(isLastPage || list.isEmpty()){
                refresh.finishRefreshLoadMore();
            }else{
                getSystemList();
            }

        }
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // A pull-to-refresh starts from the first page again, so the end-of-list flag is
            // reset and load-more is switched on again.
            isLastPage = false;
            refresh.setLoadMore(true);
            getSystemList();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }

    private void getSystemList() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("page_size",onePageCount);
        // An empty last_id asks for the first page. Otherwise the id of the last loaded item is
        // the cursor, so load-more is only sent while list holds at least one item.
        if(isRefresh){
            params.put("last_id","");
        }else{
            params.put("last_id",list.get(list.size()-1).getId());
        }
        // Same Authorization header as the detail screen, read from the stored token with an
        // empty-string default.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_SYSTEM_LIST,params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {
                    result = LoganSquare.parse(new String(responseBody), ResSystemListVo.class);

                    // Only the code is checked here (case-insensitively). Any code other than
                    // "200", or a parse exception, sends 404 and so takes the logout path. HTTP
                    // failures other than 401 send 400.
                    if(result!=null &&  result.getCode().equalsIgnoreCase("200"))
                        handler.sendEmptyMessage(200);
                    else
                        handler.sendEmptyMessage(404);

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
                Log.d("", "getSystemList..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.d("", "getSystemList..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreateView created the receiver, and uses the same activity it
        // was registered on.
        if (receiver != null) {
            containerActivity.unregisterReceiver(receiver);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            // Only "refresh_system" is in the filter; the layout's autoRefresh is called to reload
            // the list.
            if (data.getAction().equalsIgnoreCase("refresh_system")) {
                refresh.autoRefresh();
            }
        }
    }
}
