/*
 * Lets the user name a certificate, attach photos, upload them to Qiniu storage and save the
 * record through the app's server. The server callbacks only log and post integer codes to one
 * Handler, which closes the loading dialog, shows toasts or leaves the screen. The fields pics,
 * urls and picKeys hold the state of the current upload batch and are reset at each tap on
 * tv_right. The upload token and the login token live in the "token" shared preferences and are
 * read back before each request or upload. A 401 on saving clears both tokens and logs the user
 * out.
 */
package com.alviren.app.education.practice.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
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
 * 添加证书照片
 */

public class AddCertificationPhotoFragment extends ContainerBaseFragment {
    /**
     * Flow: creating the view fetches an upload token, then asks for camera and storage
     * permissions. Tapping tv_right uploads every selected image under a generated key. When the
     * last upload completes and all have succeeded, the name and the comma-joined keys are posted.
     */
    private View view;
    /**
     * Static, so the field is shared by every instance of this class; each init() points it at the
     * newest view's image group.
     */
    public static ImageGroupView images_group_addable;
    /**
     * Built once in initQiNiuSDK during onCreateView; every upload in updateFiles goes through it.
     */
    private UploadManager uploadManager;

    /**
     * Holds the keys of uploads that reported success in the current batch; comparing its size
     * with urls.size() tells when the batch is done.
     */
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Holds the comma-joined keys of the whole batch, built in onClick before any upload finishes
     * and sent as the "urls" parameter when saving.
     */
    private String picKeys = "";

    /**
     * Binds to the Looper of the thread that constructs the fragment, and handleMessage runs on
     * that thread, where the dialog, toast and activity calls below take place.
     */
    Handler handler = new Handler(){
      @Override
        public void handleMessage(Message msg){
          super.handleMessage(msg);
          // 200 means the token was fetched, 201 means all uploads are done, 202 means the
          // certificate was saved, 400 and 402 mean a request failed, and 404 means the login
          // token was refused. Codes without a case are ignored.
          switch(msg.what){
              case 200:     //获取token成功
                  CustomLoadingDialog.dismissDialog();
                  // The loading dialog from getQINIUToken is closed first. A token fetched after a
                  // tap also ends here, so uploads begin only on the next tap. Request code 101 is
                  // the one permissionListener checks.
                  AndPermission.with(AddCertificationPhotoFragment.this)
                          .requestCode(101)
                          .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                          .callback(permissionListener).start();
                  break;
              case 201:     //图片全部上传完成
                  // Reached after upCompletionHandler has already closed the dialog, so a failed
                  // check only shows the toast in isCanAdd.
                  if(isCanAdd()){
                      addMyCertification();
                  }
                  break;
              case 202:     //添加证书照片成功
                  CustomLoadingDialog.dismissDialog();
                  // The "refresh_certification" broadcast goes out before onBackPressed, so a
                  // receiver can reload while this screen closes.
                  containerActivity.sendBroadcast(new Intent("refresh_certification"));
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
                  // Both stored tokens are cleared before the logout broadcast, so neither is
                  // reused after the server refused the login.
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
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            Log.d("getQINIUToken", "getQINIUToken-->complete...key=" + key + "," + info.path + "," + res);
            // A failed upload ends the waiting and its key is not counted, so the batch never
            // counts as done and nothing is saved. The batch counts as done when the count equals
            // the number of selected images, e.g. the third completion of three.
            if(!info.isOK()){
                CustomLoadingDialog.dismissDialog();
                Toast.makeText(containerActivity, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the count matters here: the keys saved on the server are picKeys from onClick,
            // not this list.
            pics.add(key);
            if(pics.size()==urls.size()){
                CustomLoadingDialog.dismissDialog();
                handler.sendEmptyMessage(201);
            }
            else {
                handler.sendEmptyMessage(401);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        // onResume writes the tag again, so it is set each time this fragment resumes, not only on
        // creation.
        containerActivity.currentFragmentTag = FragmentTag.ADD_CERTIFICATION_PHOTO;
        // Setup and the token request share one try block. An exception is only printed, and the
        // view field is returned as it stands.
        try {
            view = inflater.inflate(R.layout.fragment_add_score, null);
            init();
            // The SDK is configured before the token request, because the token reply leads to
            // permissions and then to taps that call updateFiles.
            initQiNiuSDK();
            getQINIUToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.ADD_CERTIFICATION_PHOTO;
        super.onResume();
    }

    private EditText et_name;
    private void init(){
        et_name = (EditText) view.findViewById(R.id.et_name);
        images_group_addable = (ImageGroupView) view.findViewById(R.id.images_group_addable);
        images_group_addable.setFragmentManager(containerActivity.getSupportFragmentManager());     //使用时在最外层fragment调用set
        // tv_right starts the upload batch through onClick below; no other view is wired here.
        view.findViewById(R.id.tv_right).setOnClickListener(this);
        SpannableString s = new SpannableString("请填写证书名称(14个字以内)");
        et_name.setHint(s);
    }

    private void initQiNiuSDK(){
        // Files above 512 KB are sent in 256 KB chunks, so a 1 MB photo goes as four chunks and a
        // 300 KB one goes in a single request.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)   // 分块上传时的分块大小
                .putThreshhold(512 * 1024) //启用分块上传的文件阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .zone(Zone.zone0) // 设置区域
                .build();
        uploadManager = new UploadManager(config);
    }


    /**
     * 判断是否填写了名称并上传了照片
     */
    private boolean isCanAdd(){
        // Besides a name, at least one upload must have succeeded.
        if(et_name.getText()==null || et_name.getText().toString().equals("") || pics.size()<=0){
            Toast.makeText(containerActivity, "请填写完整", Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            return true;
        }
    }

    /**
     * 添加我的证书照片
     */
    private void addMyCertification(){
        // Shown here and closed by each handler case this request can send: 202, 402, 400 or 404.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("id", "0");
        params.put("name", et_name.getText().toString());
        // picKeys keeps click order, e.g. "record/android12345_0,record/android12345_1" for two
        // photos.
        params.put("urls", picKeys);
        // The header holds the stored login token, or an empty string if none is stored, and is
        // set on the shared client instance before each call.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_ADD_CREDENTIAL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Both code "200" and message "ok" (any case) are required, and anything else
                    // sends 402. A missing code or message throws, and the catch below sends 402.
                    if(result!=null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(202);
                    }
                    else{
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(402);
                }
                Log.d("", "addMyCertification..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "addMyCertification..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Only 401 is a lost login (404 logs the user out); any other failure ends the waiting.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }


    /**
     * 获取七牛token
     */
    private void getQINIUToken(){
        // The dialog shown here is closed by the 200 or 400 case.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    if(result!=null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        // A missing data object throws here and the catch sends 400. On success,
                        // the token is stored where onClick reads it for every upload.
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token", result.getData().getUpload_token());
                        handler.sendEmptyMessage(200);
                    }
                    else{
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getQINIUToken..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getQINIUToken..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Unlike the save request, a 401 here is not treated as a lost login and only
                // closes the dialog.
                handler.sendEmptyMessage(400);
            }
        });
    }

    private void updateFiles(String picPath, String key, String token){
        // Starts one asynchronous upload; its success or failure arrives in upCompletionHandler,
        // which counts it.
        uploadManager.put(picPath, key, token, upCompletionHandler, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Needs a non-empty name and at least one local image; otherwise the toast below
                // is shown and nothing is uploaded.
                if (et_name.getText() != null && et_name.getText().toString().length() > 0 && images_group_addable.getLocalUrls()!=null && images_group_addable.getLocalUrls().size()>0) {
                    // This dialog is dismissed when the last upload completes or one fails.
                    CustomLoadingDialog.instance(containerActivity, "").show();
                    // Batch state is reset first so a previous or partly failed batch cannot count
                    // toward this one, e.g. one success out of two left in pics.
                    picKeys = "";
                    if(pics!=null && pics.size()>0){
                        pics.clear();
                    }
                    if(urls!=null && urls.size()>0){
                        urls.clear();
                    }
                    // A missing or empty upload token triggers a fresh fetch and the tap ends; the
                    // user taps again once the token arrives.
                    if(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", "")==null || StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null))){
                        getQINIUToken();
                        return;
                    }
                    // The list returned by the group becomes urls, and its size is the target
                    // count in upCompletionHandler.
                    urls = images_group_addable.getLocalUrls();     //获取图片URL
                    if(urls!=null && urls.size()>0){
                        int i=0;
                        for (String pic : urls) {
                            // 序号保证同一毫秒内的多张图片key不重复
                            String key = "record/android" + System.currentTimeMillis() + "_" + i;
                            // The first key starts picKeys and each later one is appended after a
                            // comma, in the same order the uploads are started.
                            if(i==0){
                                picKeys = key;
                            }
                            else {
                                picKeys += "," + key;
                            }
                            // Every image uploads with the same stored token, read from
                            // preferences again for each call.
                            updateFiles(pic, key, SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
                            i++;
                        }
                    }
                    else{
                        Toast.makeText(containerActivity, "上传图片不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(containerActivity, "请填写完整", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the result of the request with code 101 made in the 200 case; results with other
     * codes do nothing.
     */
    private PermissionListener permissionListener = new PermissionListener(){
        /**
         * 权限申请成功
         * @param requestCode
         */
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions){
            //获取拍照权限
            if(requestCode == 101 && !AndPermission.hasPermission(containerActivity, grantedPermissions)
                    && AndPermission.hasAlwaysDeniedPermission(AddCertificationPhotoFragment.this, grantedPermissions)) {
                // In onSucceed this runs only when the granted list fails hasPermission and some
                // entry is marked always denied. It then shows the same settings hint as onFailed.
                oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
            }
        }

        /**
         * 权限申请失败
         */
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions){
            // Only a denial marked always denied shows the hint; any other denial passes silently.
            if(requestCode==101 && AndPermission.hasAlwaysDeniedPermission(AddCertificationPhotoFragment.this, deniedPermissions)){
                oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
            }
        }
    };

    /**
     * Shows a one-button dialog whose button just dismisses it; the listener is attached right
     * after show().
     */
    private void oneButtonDialog(String title, String content, String btn){
        final NormalDialog dialog = new NormalDialog(containerActivity);
        dialog.title(title)
                .content(content)
                .btnText(btn)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
