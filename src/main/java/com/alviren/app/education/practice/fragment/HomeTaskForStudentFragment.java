/*
 * Shows the student's tasks as a paged list with pull-to-refresh and load-more, fetched from the
 * task endpoint. onCreateView builds the views through init, fetches the first page unless the
 * list already holds items, and registers a receiver whose "refresh_task" broadcast starts a
 * refresh. RefreshListener sets isRefresh and isLastPage before calling getTaskList. The HTTP
 * callback parses the reply into the shared result field and posts a code to handler, which merges
 * result into list and notifies the adapter. Tapping a row opens that task's detail fragment, and
 * the right-hand button, shown only for user type "1000", opens the add-task fragment.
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
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.adapter.HomeTaskForStudentAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResTaskVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.TaskVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeTaskForStudentFragment extends ContainerBaseFragment {

    /**
     * Header button: visible only when the user type is "1000", and clicking it pushes the
     * add-task fragment.
     */
    private TextView tv_right;
    private View view;
    private MaterialRefreshLayout refresh;
    private RecyclerView rv_task;
    private HomeTaskForStudentAdapter taskAdapter;
    /**
     * Last parsed reply: written in the HTTP callback just before a code is posted, and read by
     * handler case 200.
     */
    private ResTaskVo result;
    /**
     * Page size, sent as page_size and also used as the threshold below which a page counts as the
     * last one.
     */
    private int onePageCount = 20;
    /**
     * True when the pending request replaces the list (first load or pull), false for load-more;
     * getTaskList and handler both read it.
     */
    private boolean isRefresh = true;
    /**
     * Set once a short page arrives so onRefreshLoadMore stops asking the server; only a pull
     * refresh clears it.
     */
    private boolean isLastPage = false;
    /**
     * Backing list shared with the adapter; it lives with the fragment instance, not the view, so
     * items survive view recreation.
     */
    private ArrayList<TaskVo> list = new ArrayList<TaskVo>();
    /**
     * Non-null only while registered with the container activity; the null checks prevent
     * registering or unregistering twice.
     */
    private MyReceiver receiver;

    /**
     * Codes: 200 means the body parsed with code "200" and message "ok"; 400 means it had another
     * code or message, could not be parsed or the request failed; 404 means the token was refused
     * (HTTP 401).
     */
    Handler handler = new Handler(){
        // A Handler built with no argument is bound to the looper of the thread that created the
        // fragment, so all list and view changes happen there rather than in the HTTP callbacks.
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
                            // Turns load-more back on in case an earlier short page had switched
                            // it off.
                            refresh.setLoadMore(true);
                        }
                        // Example with 20 per page: 20 items keeps load-more on, while 7 items
                        // (or none) ends paging.
                        if(null != result && null != result.getData() && result.getData().size() < onePageCount){
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }else{
                        // A load-more only appends; items already shown are never cleared here.
                        refresh.finishRefreshLoadMore();
                        if(null != result && null != result.getData() && result.getData().size() > 0){
                            list.addAll(result.getData());
                        }
                        if(null != result && null != result.getData() && result.getData().size() < onePageCount){
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    // Runs after either branch, so the adapter sees a replaced list as well as an
                    // appended one.
                    taskAdapter.notifyDataSetChanged();
                    break;
                // For a rejected response or a failed request the loading dialog is closed and the
                // spinner stopped; the list is left as it is.
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    // Both spinners are stopped because the failed request may have been a refresh
                    // or a load-more, and isRefresh is not checked here.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                // A refused token: both stored tokens are cleared, "logout" is broadcast and the
                // container activity is closed.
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
            // The tag is set here and again in onResume, so the activity's tag points at this
            // screen when it comes back after a pushed fragment is popped.
            containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_STUDENT;
            view = inflater.inflate(R.layout.fragment_home_task_student, null);
            init();
            // On view recreation the kept list is shown through the new adapter without a request;
            // only an empty list triggers a fetch.
            if(null != list && list.size() != 0){
                taskAdapter.notifyDataSetChanged();
            }else{
                getTaskList();
            }
            // The receiver outlives the view, so a recreated view reuses the existing
            // registration.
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
        containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_STUDENT;
        super.onResume();
    }


    /**
     * Requests one page. isRefresh must be set first. A load-more on an empty list asks for the
     * first page.
     */
    private void getTaskList(){
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("page_size", onePageCount);
        // After a 20-item page, a load-more sends the 20th item's task_user_rp_id as last_id; a
        // refresh sends an empty last_id.
        if(isRefresh || list.isEmpty()){
            params.put("last_id", "");
        }else{
            params.put("last_id", list.get(list.size() - 1).getTask_user_rp_id());
        }
        // The token is read from the "token" preferences on each call, with an empty string when
        // none is stored, and set as the Authorization header of the shared client.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_TASK, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    // result is assigned before the message is posted, so handler reads the reply
                    // that produced that message.
                    result = LoganSquare.parse(new String(responseBody), ResTaskVo.class);
                    // A null code or message throws here and ends up in the catch, which posts
                    // 400.
                    if(null != result && result.getCode().equalsIgnoreCase("200") && result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(200);
                    }else{
                        handler.sendEmptyMessage(400);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getTaskList..success-->statusCode="+statusCode+"...list="+new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getTaskList..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
                // Only HTTP 401 maps to handler code 404, the logout path; every other failure
                // posts 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    private void init(){
        tv_right = (TextView)view.findViewById(R.id.tv_right);
        refresh = (MaterialRefreshLayout)view.findViewById(R.id.refresh);
        rv_task = (RecyclerView)view.findViewById(R.id.rv_task);
        rv_task.setLayoutManager(new LinearLayoutManager(containerActivity));
        taskAdapter = new HomeTaskForStudentAdapter(containerActivity, list);
        rv_task.setAdapter(taskAdapter);
        // A row tap pushes the task-doing fragment with the tapped row's task_user_rp_id under
        // "id".
        rv_task.addOnItemTouchListener(new RecyclerItemClickListener(containerActivity, rv_task, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i("", "RecyclerItemClickListener....onclick..position="+position);
                HomeTaskDoingForStudent taskDoingForStudent = new HomeTaskDoingForStudent();
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getTask_user_rp_id());
                taskDoingForStudent.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(taskDoingForStudent, FragmentTag.TASK_DETAIL_DOING_STUDENT);
            }
        }));
        refresh.setMaterialRefreshListener(new RefreshListener());
        tv_right.setOnClickListener(this);
        // The button's visibility follows the static user info read when the view is built; any
        // type other than "1000" hides it.
        if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")) {
            tv_right.setVisibility(View.VISIBLE);
        }else{
            tv_right.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this switch only adds the header button.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                containerActivity.addFragmentAndToStatck(new HomeTaskAddForTeacher(), FragmentTag.HOME_TASK_DETAIL_TEACHER);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy, not onDestroyView, matches the registration that persists
        // across view recreation.
        if(null != receiver){
            containerActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Starts a refresh through the layout for a "refresh_task" broadcast; the action is compared
     * ignoring case.
     */
    class MyReceiver extends BroadcastReceiver{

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
            // isRefresh is cleared even on the last page; there the spinner is only stopped and no
            // request is sent.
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
