/*
 * Loads one task's detail for a teacher and shows its name, content, dates, status and submitted
 * notes. onCreateView hides the root view, init binds the widgets and attaches an adapter over
 * noteList, and getTaskDetail sends an authorised GET while a loading dialog shows. The HTTP
 * callback parses the body into the result field and posts a code to handler, which either fills
 * the screen, just closes the dialog, or clears the stored tokens and logs out. The
 * pull-to-refresh layout is wired up but disabled.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.HomeTaskDetailForTeacherAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResTaskTeacherDetailVo;
import com.alviren.app.education.practice.util.ColorUtil;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.NoteVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeTaskDetailForTeacherFragment extends ContainerBaseFragment {
    private View view;
    private TextView tv_name, tv_time_start, tv_time_end, tv_status, tv_note_count, tv_task_info;
    private LinearLayout layout_list;
    private RecyclerView rv_list;
    private HomeTaskDetailForTeacherAdapter taskAdapter;
    /**
     * Task id read from the "id" argument in init and appended to the detail URL.
     */
    private String id = ""; // 任务id
    /**
     * Same list instance the adapter was built with, so adding to it and notifying the adapter
     * updates the rows without a new adapter.
     */
    private ArrayList<NoteVo> noteList = new ArrayList<>();
    private MaterialRefreshLayout refresh;
    /**
     * Written by the HTTP success callback before it posts 200, and read by handler case 200, so
     * case 200 always sees the parsed response.
     */
    private ResTaskTeacherDetailVo result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_DETAIL_TEACHER;
        view = inflater.inflate(R.layout.fragment_home_task_detail_for_teacher, null);
        // The whole screen stays hidden until case 200 makes it visible; on a 400 or 404 it is
        // never shown.
        view.setVisibility(View.GONE);
        // Any exception from init or from building the request is printed, and the inflated (still
        // hidden) view is returned anyway.
        try {
            init();
            getTaskDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void init() {
        // Requires arguments with an "id" entry; missing arguments throw here and are caught in
        // onCreateView.
        id = getArguments().getString("id");
        layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_time_start = (TextView) view.findViewById(R.id.tv_time_start);
        tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);
        tv_note_count = (TextView) view.findViewById(R.id.tv_note_count);
        tv_task_info = (TextView) view.findViewById(R.id.tv_task_info);

        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);

        // The notes section starts hidden and is shown only when the response carries at least one
        // note.
        layout_list.setVisibility(View.GONE);
        rv_list.setLayoutManager(new LinearLayoutManager(containerActivity));
        taskAdapter = new HomeTaskDetailForTeacherAdapter(containerActivity, noteList);
        rv_list.setAdapter(taskAdapter);

        // Refresh is switched off and load-more disabled, so the listener below can only close a
        // spinner and never reloads data.
        refresh.setMaterialRefreshListener(new RefreshListener());
        refresh.setLoadMore(false);
        refresh.setEnabled(false);


    }

    private void getTaskDetail() {
        // The dialog opened here is closed in every handler case (200, 400 and 404).
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        // Token comes from the "token" preferences file under key "token", defaulting to an empty
        // string when none is stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));


        // The id is appended directly to the base URL, so an id of "15" requests URL_TASK_DETAIL
        // followed by "15".
        MyAsyncHttpClient.get(Urls.URL_TASK_DETAIL + id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    result = LoganSquare.parse(new String(responseBody), ResTaskTeacherDetailVo.class);
                    // Both checks ignore case, so code "200" with message "OK" passes; a null code
                    // or message throws and is turned into 400 by the catch below.
                    if (result != null && result.getCode().equalsIgnoreCase("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        // The UI is updated only through handler, which runs on the thread that
                        // created the fragment, not in this network callback.
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }

                Log.d("", "getTaskDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getTaskDetail..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Only a 401 takes the logout path in case 404; any other failure ends the
                // waiting in case 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);

            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    view.setVisibility(View.VISIBLE);
                    tv_name.setText(result.getData().getLearn_task_name());
                    tv_task_info.setText(result.getData().getLearn_task_content());
                    // The note total is shown with the "份" unit appended, e.g. 3 becomes "3份".
                    tv_note_count.setText(result.getData().getLearn_note_total() + "份");
                    tv_time_start.setText(result.getData().getBegin_date());
                    tv_time_end.setText(result.getData().getEnd_date());
                    tv_status.setText(result.getData().getStatus_name());
                    // Status "11" turns red and "12" light grey; any other status keeps the
                    // layout's text colour.
                    if (result.getData().getStatus().equals("11")) {
                        tv_status.setTextColor(ColorUtil.getColor(containerActivity, R.color.red));
                    } else if (result.getData().getStatus().equals("12")) {
                        tv_status.setTextColor(ColorUtil.getColor(containerActivity, R.color.text_normal_color_light_grey));
                    }
                    // Notes are appended to the shared noteList and the adapter is told to redraw;
                    // with no notes the list section stays hidden.
                    if (result.getData().getNotes() != null && result.getData().getNotes().size() > 0) {
                        layout_list.setVisibility(View.VISIBLE);
                        noteList.addAll(result.getData().getNotes());
                        taskAdapter.notifyDataSetChanged();
                    }

                    break;
                case 400:

                    CustomLoadingDialog.dismissDialog();
                    break;

                // Expired login: both stored tokens are cleared, a "logout" broadcast is sent and
                // the hosting activity is closed.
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

    class RefreshListener extends MaterialRefreshListener {

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Closes the refresh spinner at once without requesting the task again.
            refresh.finishRefresh();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }

}
