/*
 * Shows one system message: the SystemVo passed in the "vo" argument is used to fetch the message
 * detail, which fills the name, time and content views, and the read button marks the message read
 * with a POST. Both requests run on the async HTTP client and report back only by sending a status
 * code to handler, which then updates the views. After a successful mark-read the fragment
 * broadcasts "refresh_system" and "refresh_unread" and leaves with onBackPressed. A 401 from
 * either request clears the stored tokens, broadcasts "logout" and finishes the container
 * activity.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResSystemDetailVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SystemDetailVo;
import com.alviren.app.education.practice.vo.SystemVo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 系统消息详情
 */
public class HomeSystemDetailFragment extends ContainerBaseFragment {

    private View view;
    /**
     * Holds the last mark-read response; it is reassigned on every successful readComment
     * callback.
     */
    private BaseResultVo result;
    /**
     * Written in the detail callback just before message 201 is sent, so the handler reads the
     * data of that response.
     */
    private SystemDetailVo detail;
    /**
     * Message chosen in the list; its id builds both request URLs.
     */
    private SystemVo vo;
    private TextView tv_content,tv_name,tv_time;
    private Button btn_read;
    /**
     * Dispatches on msg.what: 200 means mark-read succeeded, 201 means the detail loaded, 400 and
     * 401 only close the loading dialog, and 404 logs out. It is created with no looper argument,
     * so messages run on the thread that constructed the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "已阅读", Toast.LENGTH_SHORT).show();
                    // HomeSystemFragment listens for "refresh_system" and reloads its list, so it
                    // reflects the new read state when this screen is popped.
                    containerActivity.sendBroadcast(new Intent("refresh_system"));
                    containerActivity.sendBroadcast(new Intent("refresh_unread"));
                    containerActivity.onBackPressed();
                    break;
                case 201://成功
                    CustomLoadingDialog.dismissDialog();
                    tv_name.setText(detail.getName());
                    tv_time.setText(detail.getAdd_date());
                    tv_content.setText(detail.getContent());

                    // An Is_read of "0" means unread, and the button stays clickable so a tap runs
                    // readComment. Any other value shows the read label, makes the button
                    // unclickable and styles it gray with black text.
                    if(detail.getIs_read().equals("0"))
                    {
                        btn_read.setText("阅读");
                        btn_read.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        btn_read.setVisibility(View.VISIBLE);
                        btn_read.setText("已阅读");
                        btn_read.setClickable(false);
                        btn_read.setBackgroundResource(R.color.bg_gray);
                        btn_read.setTextColor(containerActivity.getResources().getColor(R.color.black));
                    }



                    break;
                case 400://失败
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Both stored tokens are cleared before the logout broadcast and before the
                    // container activity is finished.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();

                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        // The tag is set here and again in onResume, so currentFragmentTag names this fragment
        // whenever it is shown.
        containerActivity.currentFragmentTag = FragmentTag.SYSTEN_DETAIL;
        view = inflater.inflate(R.layout.fragment_home_system_detail, null);
        // Any exception here, such as missing arguments, is only printed, and the inflated view is
        // still returned.
        try {
            // vo must be read before getSystemDetail runs, because that method builds its URL from
            // vo.getId().
            vo = (SystemVo) getArguments().getSerializable("vo");
            init();
            getSystemDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.SYSTEN_DETAIL;
        super.onResume();
    }

    private void init(){
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_time =(TextView) view.findViewById(R.id.tv_time);

        btn_read=(Button)view.findViewById(R.id.btn_read);
        // The fragment itself is the click listener; onClick routes btn_read to readComment.
        btn_read.setOnClickListener(this);
    }



    /**
     * Shows the loading dialog, sets the Authorization header on the shared client from the stored
     * token (with an empty-string default), then sends a GET to URL_SYSTEM_READ plus the message
     * id. A parsed response with code "200" and message "ok" (case-insensitive) stores its data in
     * detail and sends 201. Any other code or message, or a parse exception, sends 401, which only
     * closes the dialog.
     */
    private void  getSystemDetail()
    {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_SYSTEM_READ+vo.getId(),null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {
                    ResSystemDetailVo result = LoganSquare.parse(new String(responseBody), ResSystemDetailVo.class);
                    if (result != null && result.getCode().equals("200")) {
                        if (result.getMessage().equalsIgnoreCase("ok")) {
                            detail = result.getData();
                            handler.sendEmptyMessage(201);
                        } else {
                            handler.sendEmptyMessage(401);
                        }
                    } else {
                        handler.sendEmptyMessage(401);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(401);
                }
                Log.d("", "getSystemDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            // Only a 401 status ends in the logout path; any other failure only closes the dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)

                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * Marks the message read by sending a POST to the detail URL plus "/read". It needs code "200"
     * and message "ok" to send 200. Any other response, or a parse exception, sends 400, which
     * only closes the dialog.
     */
    private void readComment(){
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_SYSTEM_READ+vo.getId()+"/read",null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                try {
                    result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    if(result != null && result .getCode().equals("200")){
                        if(result.getMessage().equalsIgnoreCase("ok")){
                            handler.sendEmptyMessage(200);
                        }else{
                            handler.sendEmptyMessage(400);
                        }
                    }else{
                        handler.sendEmptyMessage(400);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "readComment..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.d("", "readComment..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // As with the detail request, only a 401 status logs the user out.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }



    /**
     * Base click handling runs first; only btn_read is handled here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_read:
                readComment();
                break;

        }
    }
}
