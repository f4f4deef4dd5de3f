/*
 * Lets a student view one task and, while it is still open, type and submit a reply. onCreateView
 * binds widgets, prepares image-loading options and requests the detail, whose parsed data is
 * stored in vo and rendered by setView once handler receives code 200. Tapping tv_right with
 * non-empty text calls finishTask, which posts the reply; success broadcasts "refresh_task" and
 * leaves the screen. Both requests send the stored token as the Authorization header, and an HTTP
 * 401 from either one clears the tokens and finishes the activity.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResTaskDetailVo;
import com.alviren.app.education.practice.util.ColorUtil;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.TaskDetailVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cz.msebera.android.httpclient.Header;

/**
 * Shows one task to a student and posts the reply typed in et_content. Detail and reply results
 * reach the UI through handler codes 200/201/400/401/404.
 */
public class HomeTaskDoingForStudent extends ContainerBaseFragment {
    private View view;
    private TextView tv_name, tv_time_start, tv_time_end, tv_status, tv_note_count, tv_task_info, tv_user_name, tv_teacher, tv_time;
    private EditText et_content;
    private ImageView iv_head, iv_teacher;
    private DisplayImageOptions options;
    private LinearLayout layout_note;
    /**
     * Task id from the "id" argument, used both in the detail URL and in the reply URL.
     */
    private String taskId = "";
    /**
     * Set by the detail callback just before it posts 200, so setView always reads the latest
     * parsed data.
     */
    private TaskDetailVo vo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.TASK_DETAIL_DOING_STUDENT;
            view = inflater.inflate(R.layout.fragment_home_task_detail_for_student, null);
            init();
            // Builds the display options before the request starts, so they exist by the time
            // setView loads portraits.
            initImageLoader();
            getTaskDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Re-marks this fragment as current each time it resumes, not only when its view is first
        // created.
        containerActivity.currentFragmentTag = FragmentTag.TASK_DETAIL_DOING_STUDENT;
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Only an empty string is rejected; text made only of spaces, such as "  ", is
                // still submitted.
                if (et_content.getText().toString() != null && !et_content.getText().toString().equals("")) {
                    finishTask();
                } else {
                    Toast.makeText(containerActivity, "内容不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void init() {
        // Throws when no arguments are set; the catch in onCreateView prints it and returns the
        // view.
        taskId = getArguments().getString("id");

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_note_count = (TextView) view.findViewById(R.id.tv_note_count);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_task_info = (TextView) view.findViewById(R.id.tv_task_info);
        tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);
        tv_time_start = (TextView) view.findViewById(R.id.tv_time_start);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        iv_teacher = (ImageView) view.findViewById(R.id.iv_teacher);
        et_content = (EditText) view.findViewById(R.id.et_content);
        layout_note = (LinearLayout) view.findViewById(R.id.layout_note);

    }

    private void setView() {
        tv_name.setText(vo.getLearn_task_name());
        tv_time_start.setText(vo.getBegin_date());
        tv_time_end.setText(vo.getEnd_date());
        tv_task_info.setText(vo.getTask_content());
        tv_status.setText(vo.getStatus_name());
        tv_teacher.setText(vo.getUser_name());
        // Status "1": the note area shows the student name and note date under a green badge, and
        // et_content stays editable for a reply.
        if (vo.getStatus().equals("1")) {
            layout_note.setVisibility(View.VISIBLE);
            tv_user_name.setText(vo.getStu_name());
            tv_status.setBackgroundResource(R.color.bg_green);
            tv_status.setTextColor(ColorUtil.getColor(containerActivity, R.color.white));
            tv_time.setText(vo.getNote_add_date());
        } else if (vo.getStatus().equals("2")) {
            layout_note.setVisibility(View.VISIBLE);
            tv_user_name.setText(vo.getStu_name());
            et_content.setText(vo.getTask_note());
            et_content.setFocusable(false);
            et_content.setFocusableInTouchMode(false);
            tv_status.setTextColor(ColorUtil.getColor(containerActivity, R.color.white));
            tv_status.setBackgroundResource(R.color.title_blue);
            tv_time.setText(vo.getNote_add_date());
            view.findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        } else if (vo.getStatus().equals("3")) {
            layout_note.setVisibility(View.GONE);
            tv_status.setBackgroundResource(R.color.red);
            view.findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        }
        // A portrait path without "http" is treated as relative and prefixed with the picture base
        // URL, e.g. "p/1.jpg" becomes URL_GET_PIC_BASE_URL + "p/1.jpg"; a null path loads nothing.
        if (vo.getPortrait() != null && !vo.getPortrait().contains("http")) {
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + vo.getPortrait(), iv_teacher, options);
        } else if (vo.getPortrait() != null && vo.getPortrait().contains("http")) {
            ImageLoader.getInstance().displayImage(vo.getPortrait(), iv_teacher, options);
        }

        // Same relative-or-absolute rule as the teacher portrait, applied to the student's own
        // avatar in iv_head.
        if (vo.getStu_portrait() != null && !vo.getStu_portrait().contains("http")) {
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + vo.getStu_portrait(), iv_head, options);
        } else if (vo.getStu_portrait() != null && vo.getStu_portrait().contains("http")) {
            ImageLoader.getInstance().displayImage(vo.getStu_portrait(), iv_head, options);

        }
    }

    /**
     * 任务详情
     */
    private void getTaskDetail() {
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_TASK_DETAIL + taskId, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResTaskDetailVo result = LoganSquare.parse(new String(responseBody), ResTaskDetailVo.class);
                    // Only a non-null data object is required; the response code and message are
                    // not checked here.
                    if (result != null && result.getData() != null) {
                        vo = result.getData();
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("", "getTaskList..success-->statusCode=" + statusCode + "...list=" + new String(responseBody) + "->taskid=" + taskId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getTaskList..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Only a 401 is handled as an expired login in case 404; any other failure ends
                // the waiting.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);

            }
        });
    }

    /**
     * 完成任务
     */
    private void finishTask() {
        // The dialog shown here is dismissed at the top of handleMessage for whichever code the
        // submit produces.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // The reply text is sent as the form field "reply_content".
        params.put("reply_content", et_content.getText().toString());
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // Reply URL is the base URL, the task id, then "/reply"; a task id of "15" posts to
        // URL_DO_TASK_STUDENT + "15/reply".
        MyAsyncHttpClient.post(Urls.URL_DO_TASK_STUDENT + taskId + "/reply", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // A null result or null code throws here, and the catch reports it as a failed
                    // submit (401).
                    if (result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(201);
                    } else {
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(401);
                }

                Log.d("", "finishTask..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "finishTask..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // A 401 logs the user out; any other failed submit is reported as a failure in
                // case 401.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);

            }
        });
    }

    /**
     * Initialises the shared ImageLoader singleton only if no other screen has done so, then
     * builds per-screen options: memory and disk caching, exact scaling, RGB_565 bitmaps, clearing
     * the view before loading, and corners rounded with radius 7.
     */
    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(config);
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(7))
                .build();
    }

    /**
     * Every message first dismisses the loading dialog, so code 400 needs no case of its own and
     * just ends the waiting.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomLoadingDialog.dismissDialog();
            switch (msg.what) {
                case 200:
                    try {
                        setView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Handler code 401 means the reply was rejected or unreadable; an HTTP 401 status
                // is mapped to 404 instead.
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "提交失败", Toast.LENGTH_SHORT).show();
                    break;

                case 404:

                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;

                case 201:

                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "提交成功", Toast.LENGTH_SHORT).show();
                    /**
                     * 通知刷新任务状态
                     */
                    // The "refresh_task" broadcast tells listeners to reload task status before
                    // this screen is popped.
                    containerActivity.sendBroadcast(new Intent("refresh_task"));
                    // Leaves this screen after the broadcast so the previous screen can show the
                    // updated task status.
                    containerActivity.onBackPressed();
                    break;
            }
        }
    };
}
