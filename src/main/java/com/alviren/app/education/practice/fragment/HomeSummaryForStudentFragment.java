/*
 * Shows a paged, pull-to-refresh list of internship summaries: the user's own, or, when opened
 * with the teacher-check tag, the list for an id passed in the arguments, optionally filtered. The
 * callbacks for the list request and the period config request only post numeric codes to one
 * Handler. That Handler updates the shared list, the adapter, the refresh layout and the notice
 * text on the main thread. The refresh listener sets isRefresh before each request, and the
 * handler reads it to choose between replacing and appending. onResume and a broadcast receiver
 * both call autoRefresh to reload the first page, and row taps open a detail or comment fragment
 * depending on tag and user type.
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.adapter.HomeSummaryForStudentAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResSummaryConfigVo;
import com.alviren.app.education.practice.responseVo.ResSummaryVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.SummaryConfigVo;
import com.alviren.app.education.practice.vo.SummaryVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 实习小结
 */
public class HomeSummaryForStudentFragment extends ContainerBaseFragment {
    private View view;
    private RecyclerView rv_summary;
    private TextView tv_function_name, tv_right, tv_practice_notice;
    private MaterialRefreshLayout refresh;
    /**
     * The same list object is handed to the adapter, so the handler changes it in place and calls
     * notifyDataSetChanged; reassigning it would leave the adapter showing a stale list.
     */
    private ArrayList<SummaryVo> list = new ArrayList<>();
    private HomeSummaryForStudentAdapter summaryForStudentAdapter;
    private MyReceiver receiver;
    /**
     * Written by the list request's success callback just before it posts 200, then read by the
     * handler for that message.
     */
    private ResSummaryVo result;
    private FragmentTag tag;
    /**
     * Sent as page_size; a page shorter than this ends paging. For example, 20 requested and 13
     * returned sets isLastPage.
     */
    private int onePageCount = 20;
    /**
     * isRefresh picks first-page versus append, isLastPage blocks further load-more requests, and
     * isAll false adds the unreviewed filter to the request.
     */
    private boolean isRefresh = true, isLastPage = false, isAll = true;
    /**
     * Path segment of the list URL, for example URL_GET_LEARN_SUMMARY + "0" + "/internreport" when
     * no teacher-check arguments supply an id.
     */
    private String id = "0";
    /**
     * Stays null until the period config loads; once set, onCreateView no longer requests it.
     */
    private SummaryConfigVo configVo = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            containerActivity = (ContainerActivity) getActivity();
            // The handler dismisses the shared loading dialog on every answer, so one must exist.
            CustomLoadingDialog.instance(containerActivity, "");
            // When the view is rebuilt while the list still holds items, the tag chosen the first
            // time is kept and the arguments are not read again; both branches then inflate and
            // init.
            if (list == null || list.size() == 0) {
                // Only a "tag" argument equal to the teacher-check enum id, compared as a string,
                // selects teacher-check mode and reads isAll and id; otherwise the mode is
                // HOME_SUMMARY.
                if (getArguments() != null && getArguments().getString("tag").equals(FragmentTag.HOME_SUMAMRY_TEACHER_CHECK.getId() + "")) {
                    //老师审核小结
                    tag = FragmentTag.HOME_SUMAMRY_TEACHER_CHECK;
                    isAll = getArguments().getBoolean("isAll");
                    id = getArguments().getString("id");
                } else {
                    tag = FragmentTag.HOME_SUMMARY;
                }
                containerActivity.currentFragmentTag = tag;
                view = inflater.inflate(R.layout.fragment_home_summary_student, null);
                init();
            } else {
                containerActivity.currentFragmentTag = tag;
                view = inflater.inflate(R.layout.fragment_home_summary_student, null);
                init();
            }
            // receiver stays set until onDestroy, so rebuilding the view does not register a
            // second receiver.
            if (receiver == null) {
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_teacher_summary");
                filter.addAction("student_add_summary_success");
                containerActivity.registerReceiver(receiver, filter);
            }
            // The period config is fetched only for students, and only until one fetch has
            // succeeded.
            if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1") && configVo == null) {
                getMonthOrWeek();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Restores this screen's tag on the activity each time the fragment resumes.
        containerActivity.currentFragmentTag = tag;
        // autoRefresh reaches RefreshListener.onRefresh, which calls getSummaryList with isRefresh
        // true; this is how the first page gets loaded.
        refresh.autoRefresh();
        super.onResume();
    }

    /**
     * 初始化
     */
    private void init() {
        tv_function_name = (TextView) view.findViewById(R.id.tv_function_name);
        tv_practice_notice = (TextView) view.findViewById(R.id.tv_practice_notice);
        ImageButton ibtn_back = (ImageButton) view.findViewById(R.id.ibtn_back);
        // The back button and tv_right both go to this fragment's onClick.
        ibtn_back.setOnClickListener(this);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        rv_summary = (RecyclerView) view.findViewById(R.id.rv_summary);
        rv_summary.setLayoutManager(new LinearLayoutManager(containerActivity));
        summaryForStudentAdapter = new HomeSummaryForStudentAdapter(containerActivity, list);
        rv_summary.setAdapter(summaryForStudentAdapter);
        // Attaches the click listener that was built as a field when the fragment was constructed.
        rv_summary.addOnItemTouchListener(recyclerItemClickListener);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new RefreshListener());

        //学生实习状态 1 未开始实习，2 实习中，3 已经结束实习
        //未开始实习，可查看小结列表，不可以新增小结
        //实习中可查看小结 可新增小结
        //已经结束实习，可查看小结列表，不可以新增小结

        if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("1010")) {
            tv_right.setVisibility(View.GONE);
        }

        if (tag == FragmentTag.HOME_SUMAMRY_TEACHER_CHECK) {
            //老师查看 则屏蔽掉添加小结的icon
            tv_right.setVisibility(View.GONE);
        }

        if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")) {
            if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("1")) {
                tv_practice_notice.setText("实习未开始" + "\n" + "实习时间:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date());
                tv_right.setVisibility(View.GONE);
                tv_practice_notice.setVisibility(View.VISIBLE);
            } else if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("2")) {
                tv_practice_notice.setText("实习周期为:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date());
                tv_practice_notice.setVisibility(View.VISIBLE);
            } else if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("3")) {
                tv_practice_notice.setText("实习已经结束" + "\n" + "实习时间:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date());
                tv_right.setVisibility(View.GONE);
                tv_practice_notice.setVisibility(View.VISIBLE);
            }
        }


        // For status "2" the notice set above is hidden again; case 203 in the handler shows it
        // once the period config arrives.
        if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("2")) {
            tv_right.setVisibility(View.VISIBLE);
            tv_practice_notice.setVisibility((View.GONE));
        }


        // This check runs last, so it alone decides tv_right: visible for user type "1000", gone
        // for every other type, overriding the earlier settings.
        if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")) {
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_right.setVisibility(View.GONE);
        }

        // Students get the plain title. Types "20" and "12" prefix the "name" argument, and every
        // other type prefixes the child name from userInfo.
        if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")) {
            tv_function_name.setText(R.string.home_option3);
        } else {
            if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("20") || MainActivity.userInfo.getUser_type().equalsIgnoreCase("12")) {
                //标题使用传入的学生名字
                tv_function_name.setText(getArguments().getString("name") + "的" + containerActivity.getString(R.string.home_option3));
            } else {
                tv_function_name.setText(MainActivity.userInfo.getChild_name() + "的" + containerActivity.getString(R.string.home_option3));
            }
        }
    }

    /**
     * 获取周期
     */
    private void getMonthOrWeek() {
        RequestParams params = new RequestParams();
        // The token from the "token" preferences is set as the Authorization header on the shared
        // client before each request; it is an empty string when none is stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_MONTH_WEEK, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryConfigVo result = LoganSquare.parse(new String(responseBody), ResSummaryConfigVo.class);
                    // Only code "200" with message "ok" (any case) is accepted. Anything else
                    // posts 403, which only dismisses the dialog and leaves configVo null, so a
                    // later onCreateView asks again.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        configVo = result.getData().getIntern_report_cfg();
                        handler.sendEmptyMessage(203);
                    } else {
                        handler.sendEmptyMessage(403);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(403);
                }
                // Logged outside the try, so it runs whether or not parsing succeeded.
                Log.d("", "getMonthOrWeek..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getMonthOrWeek..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(403);
            }
        });
    }


    private void getSummaryList() {
        RequestParams params = new RequestParams();
        // Every request asks for the same page size, both for a refresh and for load-more.
        params.put("page_size", onePageCount);
        // An empty last_id asks for the first page. Load-more passes the id of the last item in
        // the list, so it assumes the list is non-empty.
        if (isRefresh) {
            params.put("last_id", "");
        } else {
            params.put("last_id", list.get(list.size() - 1).getIntern_report_id());
        }

        // With isAll false, each request adds c=intern_un_cmt and takes id from the arguments
        // again.
        if (!isAll) {
            //这里需要传递查找条件
            params.put("c", "intern_un_cmt");
            id = getArguments().getString("id");
        }

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_LEARN_SUMMARY + id + "/internreport", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Any body that parses posts 200, whatever its code field says; only a parse
                    // exception posts 400.
                    result = LoganSquare.parse(new String(responseBody), ResSummaryVo.class);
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
                // Only HTTP 401 is an expired token: the handler then clears both tokens,
                // broadcasts "logout" and closes the activity. Any other failure only ends the
                // waiting.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * handler处理
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    // A refresh replaces the list and re-enables load-more first. A short page,
                    // including an empty one, then disables it again.
                    if (isRefresh) {
                        refresh.finishRefresh();
                        refresh.setLoadMore(true);
                        list.clear();
                        /* 列表数据处理 实习小结 */
                        if ((result != null) && (result.getData() != null) && (result.getData().size() > 0)) {
                            list.addAll(result.getData());
                        }
                        // The list was just cleared, so its size equals the page length here; 0 to
                        // 19 items disables load-more.
                        if (list.size() < onePageCount) {
                            //数据不足一页 可以确定到底了
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    } else {
                        // A load-more page is appended. If result or its data is null, nothing is
                        // added and load-more stays enabled, because the short-page test below is
                        // then false.
                        refresh.finishRefreshLoadMore();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            list.addAll(result.getData());
                        }
                        if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
                            //数据不足一页 可以确定到底了
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    summaryForStudentAdapter.notifyDataSetChanged();

                    break;
                // Both finish calls run because this message does not record whether a refresh or
                // a load-more was in progress.
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                // Config failure only ends the wait; the notice keeps whatever init set.
                case 403:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                // The notice changes only while status is "2". Config type "month" gives a
                // day-of-month deadline, and any other type a weekly one; getVal is inserted as it
                // is.
                case 203:
                    CustomLoadingDialog.dismissDialog();
                    if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("2")) {
                        if (configVo.getType().equals("month")) {
                            tv_practice_notice.setText("实习周期为:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date() + "\n请在每月" + configVo.getVal() + "号前提交上月实习小结");
                        } else {
                            tv_practice_notice.setText("实习周期为:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date() + "\n请在每周" + configVo.getVal() + "前提交上周实习小结");
                        }
                        tv_practice_notice.setVisibility(View.VISIBLE);
                    }

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 条目点击
     */
    RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(containerActivity, rv_summary, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.i("", "RecyclerItemClickListener....onclick..position=" + position);
            // HOME_SUMMARY opens the detail for the tapped row's report id. In teacher-check mode,
            // type "12" opens the comment screen, "20" opens the detail, and other types do
            // nothing.
            if (tag == FragmentTag.HOME_SUMMARY) {
                //查看实习小结

                HomeSummaryDetailForStudentFragment summaryDetailForStudentFragment = new HomeSummaryDetailForStudentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getIntern_report_id());
                summaryDetailForStudentFragment.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(summaryDetailForStudentFragment, FragmentTag.SUMMARY_DETAIL_STUDENT);
            } else if (tag == FragmentTag.HOME_SUMAMRY_TEACHER_CHECK) {


                if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("12")) {
                    //跳转到点评页面
                    HomeSummaryDoComment summaryDoCommentFragment = new HomeSummaryDoComment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).getIntern_report_id());
                    summaryDoCommentFragment.setArguments(bundle);
                    containerActivity.addFragmentAndToStatck(summaryDoCommentFragment, FragmentTag.HOME_SUMMARY_TEACHER_DO_COMMENT);


                } else if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")) {
                    //只查看小结详情
                    HomeSummaryDetailForStudentFragment summaryDetailForStudentFragment = new HomeSummaryDetailForStudentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).getIntern_report_id());
                    summaryDetailForStudentFragment.setArguments(bundle);
                    containerActivity.addFragmentAndToStatck(summaryDetailForStudentFragment, FragmentTag.SUMMARY_DETAIL_STUDENT);
                }
            }
        }
    });


    /**
     * 刷新监听
     */
    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // Set before the last-page check so that the handler appends any page that comes back.
            isRefresh = false;
            // On the last page the load-more spinner is only stopped and no request is sent.
            if (isLastPage) {
                refresh.finishRefreshLoadMore();
            } else {
                getSummaryList();
            }
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // Clearing isLastPage lets paging resume; load-more is switched back on by the handler
            // when the answer arrives.
            isRefresh = true;
            isLastPage = false;
            getSummaryList();

        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                //返回
                containerActivity.onBackPressed();
                break;
            case R.id.tv_right:
                //发布实习小结
                if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("1") || MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("3")) {
                    Toast.makeText(containerActivity, "不在实习期，不能添加实习小结", Toast.LENGTH_SHORT).show();
                } else {
                    containerActivity.addFragmentAndToStatck(new HomeAddSummaryForStudentFragment(), FragmentTag.ADD_STUDENT_SUMMARY);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field lets a later onCreateView register a new receiver.
        if (receiver != null) {
            containerActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 广播接收器 用来处理接收到广播后要做的事情
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("", "HomeSummaryForStudentFragment....intent.getAction=" + intent.getAction());
            // An intent for refresh_teacher_summary fails the first test, so only
            // student_add_summary_success triggers autoRefresh.
            if (!intent.getAction().equalsIgnoreCase("refresh_teacher_summary")
                    && intent.getAction().equalsIgnoreCase("student_add_summary_success")) {
                //添加小结成功后刷新
                refresh.autoRefresh();
            }
        }
    }
}
