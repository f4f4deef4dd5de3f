/*
 * Shows one internship summary to a teacher and lets the teacher rate it and comment on it.
 * onCreateView runs init, which reads the summary id, and then getSummaryDetail. The HTTP
 * callbacks never touch views directly: they store results in fields and post a code to handler,
 * which updates the UI on the main thread. The handler calls setView after a successful fetch, and
 * the confirm button sends the comment through doSummary. The id, detail and rating fields carry
 * state between these steps, so init must run before either request.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResSummaryDetailForTeacherVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SummaryDetailForTeacherVo;
import com.hedgehog.ratingbar.RatingBar;
import com.loopeer.android.librarys.imagegroupview.ImageGroupView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * 老师给实习总结点评---详见
 */
public class HomeSummaryDoComment extends ContainerBaseFragment {

    // 视图--------------------------------------------------------------
    private View view;
    private TextView tv_company;
    private TextView tv_feel;
    private TextView tv_job;
    private TextView tv_month;
    private TextView tv_summary;
    private TextView tv_teacher;
    private EditText et_comment;
    private RatingBar rb_star;
    private Button btn_ensure;
    private RecyclerView rv_photo;
    public ImageGroupView images_group_addable; //九宫格图片


    // 数据--------------------------------------------------------------
    private String id = "";
    /**
     * Changed only by the rating bar listener; if the teacher never taps a star, doSummary sends 0
     * as rate_val.
     */
    private int rating = 0;
    /**
     * Null until a fetch succeeds; setView dereferences it without a check, so it may only run
     * after message 200.
     */
    private SummaryDetailForTeacherVo detail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before anything else because init, the requests and handler all use
        // containerActivity.
        containerActivity = (ContainerActivity) getActivity();
        // The tag is set here and again in onResume so the activity knows this fragment is on top
        // after returning from another one.
        containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_TEACHER_DO_COMMENT;
        view = inflater.inflate(R.layout.fragment_do_comment_for_summary, null);
        // 初始化UI及事件获取
        try {
            // init must come first because it sets id, which getSummaryDetail appends to the URL;
            // if init throws, no fetch starts and an empty view is still returned.
            init();
            // 获取实习总结详情
            getSummaryDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_TEACHER_DO_COMMENT;
        super.onResume();
    }

    /**
     * @desc 初始化控件数据及事件
     */
    private void init() {
        // With no arguments bundle this throws, which onCreateView catches.
        id = getArguments().getString("id");
        images_group_addable = (ImageGroupView) view.findViewById(R.id.images_group_addable);
        images_group_addable.setFragmentManager(containerActivity.getSupportFragmentManager());
        // The picture grid is display-only here, so no add button is shown.
        images_group_addable.showAddButton(false);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_feel = (TextView) view.findViewById(R.id.tv_feel);
        tv_job = (TextView) view.findViewById(R.id.tv_job);
        tv_month = (TextView) view.findViewById(R.id.tv_month);
        tv_summary = (TextView) view.findViewById(R.id.tv_summary);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        rb_star = (RatingBar) view.findViewById(R.id.rb_star);
        btn_ensure = (Button) view.findViewById(R.id.btn_ensure);
        btn_ensure.setOnClickListener(this);

        // Keeps rating in step with the bar, since doSummary reads the field and not the bar.
        rb_star.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(int RatingCount) {
                rating = RatingCount;
            }
        });


    }

    // 通知UI更新的Handler----------------------------------------------------
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes are this fragment's own, posted by the callbacks, not raw HTTP statuses:
            // 200 means detail loaded, 201 comment accepted, 400 fetch failed, 401 submit failed,
            // and 404 means an HTTP 401. Each code the callbacks post closes the loading dialog.
            switch (msg.what) {
                case 200: // 拉取数据成功后
                    try {
                        CustomLoadingDialog.dismissDialog();
                        setView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 201: // 成功提交点评
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "提交成功", Toast.LENGTH_SHORT).show();
                    // Broadcast before leaving so any receiver for this action can reload its list
                    // with the new comment.
                    containerActivity.sendBroadcast(new Intent("refresh_teacher_summary"));
                    containerActivity.onBackPressed();
                    break;
                // The detail body was not accepted or its request failed, so the dialog closes with
                // no message and detail stays unset.
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 401: // 点评失败
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "提交失败", Toast.LENGTH_SHORT).show();
                    break;
                // A request refused with HTTP 401 ends up here. It clears both stored tokens,
                // broadcasts "logout" and finishes the activity.
                case 404: // 连接服务器失败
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
     * @desc 给九宫格赋值
     */
    private void setView() {

        tv_company.setText(detail.getEnterprise_name());
        tv_summary.setText(detail.getProf_skill());
        tv_feel.setText(detail.getExperience());
        tv_job.setText(detail.getJob_name());
        tv_teacher.setText(detail.getStu_name());
        // A unit of "month" in any case gives, for example, "3月"; any other unit is shown as a
        // week, "第3周".
        if (detail.getIntern_print_unit().equalsIgnoreCase("month")) {
            tv_month.setText(detail.getIntern_print() + "月");
        } else {
            tv_month.setText("第" + detail.getIntern_print() + "周");
        }
        // 如果老师已经点评过则直接显示点评内容
        if (detail.getIs_comment().equals("0")) {
            et_comment.setEnabled(true);
            btn_ensure.setVisibility(View.VISIBLE);
        } else {
            et_comment.setEnabled(false);
            rb_star.setmClickable(false);
            et_comment.setText(detail.getComment());
            rb_star.setStar(Integer.valueOf(detail.getRate_val()).intValue());
            btn_ensure.setVisibility(View.GONE);
        }
        // Checks up to five picture fields in order and skips null or empty ones, so the grid gets
        // 0 to 5 URLs. A value without "http" is treated as a relative path: "a.jpg" becomes
        // URL_GET_PIC_BASE_URL + "a.jpg".
        ArrayList<String> photos = new ArrayList<>();
        if (detail.getPic1() != null && !detail.getPic1().isEmpty()) {
            if (!detail.getPic1().contains("http")) {
                photos.add(Urls.URL_GET_PIC_BASE_URL + detail.getPic1());
            } else {
                photos.add(detail.getPic1());

            }
        }
        if (detail.getPic2() != null && !detail.getPic2().isEmpty()) {
            if (!detail.getPic2().contains("http")) {
                photos.add(Urls.URL_GET_PIC_BASE_URL + detail.getPic2());
            } else {
                photos.add(detail.getPic2());

            }
        }
        if (detail.getPic3() != null && !detail.getPic3().isEmpty()) {
            if (!detail.getPic3().contains("http")) {
                photos.add(Urls.URL_GET_PIC_BASE_URL + detail.getPic3());
            } else {
                photos.add(detail.getPic3());

            }
        }
        if (detail.getPic4() != null && !detail.getPic4().isEmpty()) {
            if (!detail.getPic4().contains("http")) {
                photos.add(Urls.URL_GET_PIC_BASE_URL + detail.getPic4());
            } else {
                photos.add(detail.getPic4());

            }
        }
        if (detail.getPic5() != null && !detail.getPic5().isEmpty()) {
            if (!detail.getPic5().contains("http")) {
                photos.add(Urls.URL_GET_PIC_BASE_URL + detail.getPic5());
            } else {
                photos.add(detail.getPic5());

            }
        }

        images_group_addable.setNetworkPhotos(photos);
    }

    RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(containerActivity, rv_photo, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.i("", "RecyclerItemClickListener....onclick..position=" + position);
        }
    });

    /**
     * @desc 获取实习总结详情
     */
    private void getSummaryDetail() {
        // The dialog stays up until handler receives the result code.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        // The header is set on the shared client before each request, so the current stored token
        // is always sent.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_SUMMARY_DETAIL + id, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Success needs a parsed result, non-null data, code "200" and message "ok"
                    // (case-insensitive). Anything else, including a parse exception, posts 400.
                    ResSummaryDetailForTeacherVo result = LoganSquare.parse(new String(responseBody), ResSummaryDetailForTeacherVo.class);
                    if (result != null && result.getData() != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        // detail is assigned before the message is posted, so setView sees the new
                        // value.
                        detail = result.getData();
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getSummaryDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 网络错误时 responseBody 可能为空
                Log.d("", "getSummaryDetail..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // An HTTP 401 becomes 404 so handler clears the tokens and logs out; every other
                // failure is a plain 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }


    /**
     * @desc 提交实习总结点评
     */
    private void doSummary() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // Sent as typed, even when empty.
        params.put("comment", et_comment.getText().toString());
        params.put("rate_val", rating);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // With id "15" the request goes to URL_SUMMARY_DO_COMMENT + "15/comment".
        MyAsyncHttpClient.post(Urls.URL_SUMMARY_DO_COMMENT + id + "/comment", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Unlike the fetch, only code and message are checked, because a submit
                    // returns no data.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(201);
                    } else {
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(401);
                }
                Log.d("", "doSummary..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 网络错误时 responseBody 可能为空
                Log.d("", "doSummary..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Same 401 mapping as the fetch, but other failures post 401 so the user sees the
                // submit-failed toast.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; only the confirm button starts a submit.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ensure:
                doSummary();
                break;

            default:
                break;
        }
    }


}
