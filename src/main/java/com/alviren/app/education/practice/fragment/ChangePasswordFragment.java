/*
 * Lets the signed-in user enter a new password twice. The submit click runs filterContent, and
 * only when it passes does changePassword send a PATCH with the new password. The outcome reaches
 * handler as message 200 or 400, which closes the loading dialog and, on success, shows a toast
 * and returns to the previous screen.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends ContainerBaseFragment {
    private View view;
    private Button btn_submit;
    private EditText et_pwd;
    private EditText et_pwd_ensure;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ME_CHANGE_PASSWORD;
        view = inflater.inflate(R.layout.fragment_change_password, null);
        // An exception while finding views or setting the listener is only printed, and the
        // inflated view is still returned.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 初始化
     */
    private void init(){
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        et_pwd = (EditText) view.findViewById(R.id.et_pwd);
        et_pwd_ensure = (EditText) view.findViewById(R.id.et_pwd_ensure);
        //点击事件
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_submit:
                // The request is sent only when every check in filterContent passes.
                if (filterContent()){
                    changePassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断密码是否通过
     */
    private boolean filterContent(){
        boolean valid = false;
        // The checks run in order and stop at the first failure. For "a b" typed twice, both
        // fields are non-empty and non-blank, so the third check rejects the space. For "ab" and
        // "ac", the mismatch check rejects them. Spaces are looked for only in et_pwd; the
        // equality check covers the confirmation.
        if (et_pwd.getText().length() == 0 || et_pwd_ensure.getText().length() == 0){
            //两次输入的密码不能为空
            Toast.makeText(containerActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
        }else if (et_pwd.getText().toString().replace(" ", "").length() <= 0
                || et_pwd_ensure.getText().toString().replace(" ", "").length() <= 0){
            //两次输入的密码不能为空格
            Toast.makeText(containerActivity, "密码不能为空格", Toast.LENGTH_SHORT).show();
        }else if (et_pwd.getText().toString().contains(" ")){
            //两次输入的密码不能包含空格
            Toast.makeText(containerActivity, "密码不能包含空格", Toast.LENGTH_SHORT).show();
        }else if (!et_pwd.getText().toString().equals(et_pwd_ensure.getText().toString())){
            //两次输入的密码必须一致
            Toast.makeText(containerActivity, "两次输入的密码必须一致", Toast.LENGTH_SHORT).show();
        }else {
            valid = true;
        }
        return valid;
    }

    /**
     * 修改密码请求
     */
    private void changePassword(){
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // The new password is sent as the value parameter, with the stored login token as the
        // Authorization header.
        params.put("value", et_pwd.getText().toString());

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // The path is the config URL prefix, then the user id, then "/password". A user id of 42
        // gives the prefix followed by "42/password". It reads the static MainActivity.userInfo,
        // which must be set by then.
        MyAsyncHttpClient.patch(Urls.URL_CHANGE_USER_CONFIG +
                MainActivity.userInfo.getUser_id() + "/password", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Success needs code "200" and message "ok" in any letter case. Any other
                    // parsed body posts 400, which closes the dialog without telling the user.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(200);
                    }else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "changePassword()...success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "changePassword()...fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Every HTTP failure, including a rejected login token, is handled as 400.
                handler.sendEmptyMessage(400);
            }
        });

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // On success the user is told and the container goes back to the previous screen.
                // Message 400 only closes the loading dialog.
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity,"密码修改成功", Toast.LENGTH_SHORT).show();
                    containerActivity.onBackPressed();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
            }
        }
    };
}
