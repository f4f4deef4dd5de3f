/*
 * Lets the user name a practice record and pick photos, uploads the photos to Qiniu cloud storage,
 * and then creates the score record on the server. When the view is created, it builds the Qiniu
 * upload manager and fetches an upload token; once the token arrives, the app asks for camera and
 * storage permissions. Tapping tv_right uploads every picked photo under a generated key.
 * upCompletionHandler counts the successful uploads in pics against urls, and when all have
 * succeeded it posts message 201 so that handler validates the input and sends the comma-joined
 * keys. Every network and upload callback reports to the shared handler by message code, and the
 * handler reacts on the UI side.
 */
package com.alviren.app.education.practice.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResQiniuTokenVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.loopeer.android.librarys.imagegroupview.ImageGroupView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.StringUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 实训练习(图片提交)
 */
public class AddScorePhotoFragment extends ContainerBaseFragment {
    private View view;
    private EditText et_name;
    /**
     * init reassigns this each time a view is created. Because it is static, it holds the image
     * group of whichever instance created its view last.
     */
    public static ImageGroupView images_group_addable;

    private UploadManager uploadManager;//七牛SDK上传管理类
    /**
     * Keys of the uploads that succeeded in the current submit. It is emptied on each tap and
     * compared in size with urls to tell when the batch is complete.
     */
    private ArrayList<String> pics = new ArrayList<>();//图片名称
    /**
     * Local paths of the photos being uploaded, read from the image group at submit time.
     */
    private ArrayList<String> urls = new ArrayList<>();//图片Url
    /**
     * The keys joined by commas in loop order, sent as the urls parameter of addMyScore. It is
     * reset to empty on each tap.
     */
    private String picKeys = "";//多个图片名称的字符串

    /**
     * 七牛SDK返回的回调实例
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            Log.d("getQINIUToken","getQINIUToken-->complete...key="+key+","+info.path+","+res);
            // 上传失败的图片不计入，整批不再提交
            if (!info.isOK()){
                CustomLoadingDialog.dismissDialog();
                Toast.makeText(containerActivity,"上传失败",Toast.LENGTH_SHORT).show();
                return;
            }
            pics.add(key);
            // With two photos, the first success makes pics.size() 1 against 2 and posts 401,
            // which has no case in handler, so nothing happens. The second success makes it 2,
            // closes the dialog and posts 201 to submit.
            if (pics.size() == urls.size()){
                CustomLoadingDialog.dismissDialog();
                handler.sendEmptyMessage(201);
            }else {
                handler.sendEmptyMessage(401);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // containerActivity is assigned first because init, the token request and every handler
        // branch use it.
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ADD_SCORE_PHOTO;
        // Any exception from inflation, setup or the token request is only printed, and the view
        // is returned as it stands, which may be null.
        try {
            view = inflater.inflate(R.layout.fragment_add_score, null);
            init();
            initQiNiuSDK();
            // The loading dialog shown by getQINIUToken stays open until handler receives 200 or
            // 400.
            getQINIUToken();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Restores this fragment's tag when it comes back to the front, since other fragments in
        // the container, such as ChangePasswordFragment, also set the tag.
        containerActivity.currentFragmentTag = FragmentTag.ADD_SCORE_PHOTO;
        super.onResume();
    }

    /**
     * 初始化
     */
    private void init() {
        et_name = (EditText) view.findViewById(R.id.et_name);
        images_group_addable = (ImageGroupView) view.findViewById(R.id.images_group_addable);
        images_group_addable.setFragmentManager(containerActivity.getSupportFragmentManager());
        // Only the title bar's tv_right button starts a submit; onClick handles it.
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    /**
     * 初始化七牛SDK
     */
    private void initQiNiuSDK() {
        // With these sizes, a file over 524288 bytes is sent in chunks of 262144 bytes, so a
        // 1048576-byte photo goes up as four chunks.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时(秒)
                .responseTimeout(60) // 服务器响应超时(秒)
                .zone(Zone.zone0) // 设置区域
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * 判断名称和已上传图片是否填写完整
     */
    private boolean isCanAdd() {
        // Reached only after every upload has succeeded (message 201). It needs a non-empty name
        // and at least one uploaded key.
        boolean valid = false;
        // A name made only of spaces passes here, because only an empty string is rejected.
        if (et_name.getText().toString() == null || et_name.getText().toString().equals("")
                || pics.size() <= 0) {
            Toast.makeText(containerActivity, "请填写完整", Toast.LENGTH_SHORT).show();
        }else {
            valid = true;
        }
        return valid;
    }

    /**
     * 创建我的成绩数据
     */
    private void addMyScore() {
        // A new loading dialog covers the record request, because upCompletionHandler already
        // closed the upload one.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        // Sends id "0", the typed name and picKeys as form parameters, with the stored login token
        // as the Authorization header.
        RequestParams params = new RequestParams();
        params.put("id", "0");
        params.put("name", et_name.getText().toString());
        params.put("urls", picKeys);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_ADD_SCORE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Success needs a parsed body with code "200" and message "ok" in any letter
                    // case. Any other body, or a parse exception, posts 402, which shows the
                    // failure toast.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(202);
                    }else {
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(402);
                }
                Log.d("", "addMyScore..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "addMyScore..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 is handled as message 404, which clears the stored tokens and finishes
                // the activity; any other failure as 400, which only ends the waiting.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * 获取上传图片凭证(七牛)
     */
    private void getQINIUToken() {
        // Requests an upload token using the login token. On success the token is saved as
        // image_token in the token preferences, where onClick reads it, and message 200 starts the
        // permission request. Any failure posts 400, which only closes the dialog.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token", result.getData().getUpload_token());
                        handler.sendEmptyMessage(200);
                    }else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                // 响应中包含上传凭证，不写入日志
                Log.d("", "getQINIUToken..success-->statusCode=" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getQINIUToken..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * 图片上传
     */
    private void updateFiles(String picPath, String key, String token) {
        // Starts one asynchronous Qiniu upload of the local file under the given key. The result
        // goes to upCompletionHandler, which counts successes rather than tracking which key
        // finished.
        uploadManager.put(picPath, key, token, upCompletionHandler, null);
    }

    /**
     * Created with no looper argument, so it runs messages on the looper of the thread that built
     * the fragment. It receives every result code that the network and upload callbacks post.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    //获取相机和存储权限
                    AndPermission.with(AddScorePhotoFragment.this).requestCode(101)
                            .permission(Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(permissionListener)
                            .start();
                    break;
                case 201:
                    // If the name was cleared while the uploads ran, isCanAdd shows a toast and
                    // the uploaded keys are not sent.
                    if (isCanAdd()){
                        addMyScore();
                    }
                    break;
                case 202:
                    CustomLoadingDialog.dismissDialog();
                    // Broadcasts the refresh_score action, then leaves this screen.
                    containerActivity.sendBroadcast(new Intent("refresh_score"));
                    containerActivity.onBackPressed();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 402:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "添加失败", Toast.LENGTH_SHORT).show();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // A rejected login token clears both stored tokens, broadcasts logout and
                    // closes the container activity.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };

    /**
     * Listener.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。

            // 是否有不再提示并拒绝的权限。
            if (!AndPermission.hasPermission(containerActivity, grantedPermissions)
                    && requestCode == 101
                    && AndPermission.hasAlwaysDeniedPermission(AddScorePhotoFragment.this, grantedPermissions)) {
                String title = "申请权限被拒绝";
                String message = "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许";
                String btn = "确定";
                oneButtonDialog(title,message,btn);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 101){
                List<String> permissions = new ArrayList<String>();
                permissions.add( Manifest.permission.READ_CONTACTS );
                if (AndPermission.hasAlwaysDeniedPermission(AddScorePhotoFragment.this, permissions)){
                    String title = "申请权限被拒绝";
                    String message = "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许";
                    String btn = "确定";
                    oneButtonDialog(title,message,btn);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Checks the name and that at least one photo is picked before anything is reset
                // or uploaded.
                if (et_name.getText() != null && et_name.getText().toString().length() > 0
                        && images_group_addable.getLocalUrls() != null && images_group_addable.getLocalUrls().size() > 0){
                    CustomLoadingDialog.instance(containerActivity,"").show();
                    //获取图片Url
                    picKeys = "";
                    // Old keys and paths must be cleared before a resubmit. Leftover entries would
                    // make pics reach urls.size() at the wrong count.
                    if (pics != null && pics.size() > 0){
                        pics.clear();
                    }
                    if (urls != null && urls.size() > 0){
                        urls.clear();
                    }
                    // If no upload token is stored, the tap only fetches a new one, and the user
                    // must tap again to upload.
                    if (SharedPrefsUtil.getValue(containerActivity, "token", "image_token", "") != null
                            && !StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null))){
                        //上传图片
                        urls = images_group_addable.getLocalUrls();
                        if (urls != null && urls.size() > 0){
                            int i = 0;
                            for (String pic : urls){
                                // 序号保证同一毫秒内的多张图片名称不重复
                                String key = "record/android" + System.currentTimeMillis() + "_" + i;
                                if (i == 0){
                                    picKeys = key;
                                }else {
                                    picKeys = picKeys + "," + key;
                                }
                                // Each upload starts without waiting for the earlier ones to
                                // finish, and each reports separately to upCompletionHandler.
                                updateFiles(pic,key,SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
                                i ++;
                            }
                        }else {
                            Toast.makeText(containerActivity,"上传图片不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        getQINIUToken();
                    }
                }else {
                    Toast.makeText(containerActivity,"请填写完整", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 只有一个按钮的提示框
     */
    private void oneButtonDialog(String title, String content, String btn) {
        // The dialog is final so that the button listener can dismiss it; the button does nothing
        // else.
        final NormalDialog dialog = new NormalDialog(containerActivity);
        dialog.title(title).content(content).btnText(btn).show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

}
