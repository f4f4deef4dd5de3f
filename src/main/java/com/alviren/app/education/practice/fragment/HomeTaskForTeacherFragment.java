/*
 * Shows the teacher's tasks as a paged list with pull-to-refresh and load-more, fetched from the
 * task endpoint. onCreateView builds the views through init, fetches the first page when the list
 * is empty, and registers a receiver that starts a refresh on "refresh_task". RefreshListener sets
 * isRefresh and isLastPage before getTaskList runs. The HTTP callback stores the parsed reply in
 * result and posts a code to handler, which merges it into list and notifies the adapter. Row taps
 * open the task's teacher detail fragment, and the header button opens the add-task fragment.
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
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.HomeTaskForTeacherAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResTaskTeacherVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.TaskForTeacherVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeTaskForTeacherFragment extends ContainerBaseFragment {

    /**
     * Header button; clicking it pushes the add-task fragment, and it is shown for every user.
     */
    private TextView tv_right;
    private View view;
    private MaterialRefreshLayout refresh;
    private RecyclerView rv_task;
    private HomeTaskForTeacherAdapter taskForTeacherAdapter;
    /**
     * Last parsed reply: set in the HTTP callback right before code 200 is posted, and read by
     * handler.
     */
    private ResTaskTeacherVo result;
    /**
     * Page size, sent as page_size; a shorter page marks the last page.
     */
    private int onePageCount = 20;
    /**
     * True for a first load or pull, which replaces the list; false for load-more, which appends.
     * Both the request and the reply handling read it.
     */
    private boolean isRefresh = true;
    /**
     * Set by a short page to stop further load-more requests; reset only by a pull refresh.
     */
    private boolean isLastPage = false;
    /**
     * Backing list shared with the adapter; kept with the fragment instance, so items survive view
     * recreation.
     */
    private ArrayList<TaskForTeacherVo> list = new ArrayList<TaskForTeacherVo>();
    /**
     * Non-null only while registered, which keeps registration and unregistration to one each.
     */
    private MyReceiver receiver;

    /**
     * 200 means the body parsed, whatever code it carried; 400 means it could not be parsed or the
     * request failed; 404 means the token was refused (HTTP 401).
     */
    Handler handler = new Handler(){
        // A Handler built with no argument runs on the looper of the thread that created the
        // fragment, so view and list updates happen there, not in the HTTP callbacks.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    // On a refresh, an empty or null page keeps the old list; an empty page ends
                    // paging.
                    if(isRefresh){
                        refresh.finishRefresh();
                        if(null != result && null != result.getData() && result.getData().size() > 0){
                            list.clear();
                            list.addAll(result.getData());
                            // Re-enables load-more that an earlier short page may have turned off.
                            refresh.setLoadMore(true);
                        }
                        // Example with 20 per page: 20 items keeps load-more on, while 7 items
                        // (or none) ends paging.
                        if(null != result && null != result.getData() && result.getData().size() < onePageCount){
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }else{
                        refresh.finishRefreshLoadMore();
                        // Load-more is switched on before the length check, so a full page leaves
                        // it on and a short page turns it off again just below.
                        refresh.setLoadMore(true);
                        if(null != result && null != result.getData() && result.getData().size() > 0){
                            list.addAll(result.getData());
                        }
                        if(null != result && null != result.getData() && result.getData().size() < onePageCount){
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    // Covers both branches, so the adapter sees a replaced list or an appended
                    // one.
                    taskForTeacherAdapter.notifyDataSetChanged();
                    break;
                // An unreadable body or a failed request closes the loading dialog and stops the
                // spinner; the list is left as it is.
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    // Both spinners are stopped because the failing request may have been either
                    // kind.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                // A refused token clears both stored tokens, broadcasts "logout" and closes the
                // container activity.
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is only printed, and view is returned as far as it was built.
        try {
            containerActivity = (ContainerActivity)getActivity();
            // Set again in onResume, so the activity's tag points here when this screen returns
            // after a pushed fragment is popped.
            containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_TEACHER;
            view = inflater.inflate(R.layout.fragment_home_task_teacher, null);
            init();
            // A non-empty kept list is not refetched; init has already attached a new adapter over
            // it.
            if(null == list || list.size() == 0){
                getTaskList();
            }
            // The receiver outlives the view, so a recreated view does not register it a second
            // time.
            if(receiver == null){
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_task");
                containerActivity.registerReceiver(receiver, filter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_TEACHER;
        super.onResume();
    }

    private void getTaskList(){
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // With a 20-item list, a load-more sends the 20th item's learn_task_id as last_id; a
        // refresh sends an empty last_id.
        params.put("page_size", onePageCount);
        // isRefresh must be set before this call. A load-more on an empty list asks for the first
        // page.
        if(isRefresh || list.isEmpty()){
            params.put("last_id", "");
        }else{
            params.put("last_id", list.get(list.size() - 1).getLearn_task_id());
        }
        // The stored token, or an empty string if none, is set as the Authorization header of the
        // shared client on every call.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_TASK, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
               try{
                   // Any body that parses counts as success, even when its code is an error. A
                   // parse error ends the waiting in case 400.
                   result = LoganSquare.parse(new String(responseBody), ResTaskTeacherVo.class);
                   handler.sendEmptyMessage(200);
               }catch (Exception e){
                   e.printStackTrace();
                   handler.sendEmptyMessage(400);
               }
                Log.d("", "getTeacherTask..success-->statusCode="+statusCode+"...list="+new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getTeacherTask..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 becomes handler code 404, which logs out; any other status becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    private void init(){
        tv_right = (TextView)view.findViewById(R.id.tv_right);
        refresh = (MaterialRefreshLayout)view.findViewById(R.id.refresh);
        rv_task = (RecyclerView)view.findViewById(R.id.rv_task);
        rv_task.setLayoutManager(new LinearLayoutManager(containerActivity));
        taskForTeacherAdapter = new HomeTaskForTeacherAdapter(containerActivity, list);
        rv_task.setAdapter(taskForTeacherAdapter);
        // The listener field was created with the fragment; here it is attached to the new list
        // view.
        rv_task.addOnItemTouchListener(recyclerItemClickListener);
        refresh.setMaterialRefreshListener(new RefreshListener());
        tv_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch only adds the header button.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                containerActivity.addFragmentAndToStatck(new HomeTaskAddForTeacher(), FragmentTag.HOME_TASK_ADD_STUDENT_SEARCH);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the registration that persists across view
        // recreation.
        if(null != receiver){
            containerActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * A row tap pushes the teacher detail fragment with the tapped row's learn_task_id under "id".
     */
    RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(containerActivity, rv_task, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.i("", "RecyclerItemClickListener....onclick..position="+position);
            HomeTaskDetailForTeacherFragment taskDetailForTeacherFragment = new HomeTaskDetailForTeacherFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", list.get(position).getLearn_task_id());
            taskDetailForTeacherFragment.setArguments(bundle);
            containerActivity.addFragmentAndToStatck(taskDetailForTeacherFragment, FragmentTag.HOME_TASK_DETAIL_TEACHER);
        }
    });

    /**
     * A "refresh_task" broadcast, compared ignoring case, starts a refresh through the layout.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equalsIgnoreCase("refresh_task")){
                refresh.autoRefresh();
            }
        }
    }


    /**
     * A pull resets paging and refetches from the start; a load-more asks for the page after the
     * last item.
     */
    class RefreshListener extends MaterialRefreshListener{
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            isLastPage = false;
            getTaskList();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // On the last page only the spinner is stopped and no request is sent.
            isRefresh = false;
            if(isLastPage){
                refresh.finishRefreshLoadMore();
            }else{
                getTaskList();
            }

        }

        /**
         * Only defers to the base listener.
         */
        @Override
        public void onfinish() {
            super.onfinish();
        }
    }


}
