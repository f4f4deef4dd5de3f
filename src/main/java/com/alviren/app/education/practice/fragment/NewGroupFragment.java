/*
 * Builds a screen for creating a group from a name and one or more images. On creation it shows
 * the shared loading dialog, fetches an image upload token that is cached in shared preferences,
 * and configures an upload manager. Tapping the right-hand button checks the input and uploads
 * each selected image under a generated key with the cached token. When every upload has
 * succeeded, it posts the name and the comma-joined keys to the server. The HTTP callbacks post
 * message codes to one Handler, which dismisses the dialog, shows toasts, requests permissions, or
 * on an invalid login clears both stored tokens and broadcasts a logout.
 */
package com.alviren.app.education.practice.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class NewGroupFragment extends ContainerBaseFragment{
    private View view;
    /**
     * Static, so it holds the image view of whichever instance ran init most recently.
     */
    public static ImageGroupView images_group_addable;

    private EditText et_name;

    /**
     * Keys of uploads that finished successfully during the current tap; its size is compared with
     * urls to detect the last completion.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Local image paths being uploaded in the current tap; onClick replaces it with the view's
     * list, so its size is the number of completions to wait for.
     */
    private ArrayList<String> urls = new ArrayList<>();
    
    /**
     * Comma-joined upload keys sent as "portrait", e.g.
     * "group/android<millis>_0,group/android<millis>_1" for two images.
     */
    private String picKeys = "";
    
    /**
     * Assigned in initQiNiuSDK during onCreateView; updateFiles depends on it being set before any
     * tap.
     */
    private UploadManager uploadManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a ContainerActivity or the cast throws; recording the tag marks this
        // screen as current.
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ADD_GROUP;

        // Any setup exception is printed and swallowed, so the returned view may be null or only
        // partly wired.
        try {
            view = inflater.inflate(R.layout.fragment_new_group, null);
            init();
            getQINIUToken();
            initQiNiuSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Looks up the two inputs and routes clicks on tv_right to this fragment's onClick.
     */
    private void init() {
        images_group_addable = (ImageGroupView) view.findViewById(R.id.images_group_addable);
        et_name = (EditText) view.findViewById(R.id.et_name);

        // The image view is given the activity's fragment manager.
        images_group_addable.setFragmentManager(containerActivity.getSupportFragmentManager());
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    /**
     * Returns true only when the name is non-empty and at least one local image is selected;
     * otherwise it shows a "please fill in everything" toast and returns false.
     */
    private boolean isCanAdd(){
        boolean canAdd = false;
        if(et_name.getText().toString()!=null && !et_name.getText().toString().equals("")
                        && images_group_addable.getLocalUrls().size()>0){
            canAdd = true;
        }else{
            Toast.makeText(containerActivity, "请填写完整", Toast.LENGTH_SHORT).show();
        }
        return canAdd;
    }

    /**
     * Sends the group name and the uploaded keys; the outcome reaches the UI only through handler
     * messages.
     */
    private void addGroup(){
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();

        RequestParams params = new RequestParams();
        params.put("group_name",et_name.getText().toString());
        params.put("portrait", picKeys);

        String url = Urls.URL_NEW_GROUP;
        // The stored login token, or an empty string if none is stored, goes out as the
        // Authorization header.
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        MyAsyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo vo = LoganSquare.parse(new String(responseBody),BaseResultVo.class);
                    // Success needs code "200" and message "ok" in any case; a null code or
                    // message throws, and the catch below reports it as ADD_GROUP_ERROR.
                    if(vo!=null && vo.getCode().equals("200") &&  vo.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(ADD_GROUP_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(ADD_GROUP_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ADD_GROUP_ERROR);
                }

                Log.d("", "addGroup..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "addGroup..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Only a 401 is an invalid login, which logs the user out; any other failure only
                // ends the waiting.
                handler.sendEmptyMessage(statusCode == 401 ? TOKEN_ERROR : ADD_GROUP_ERROR);
            }
        });
    }

    /**
     * Message codes for handler; only their distinctness matters, and they are not HTTP statuses:
     * an HTTP 401 is routed to TOKEN_ERROR, which is 404.
     */
    private final int GET_QINIU_TOKEN_SUCCESS = 200;
    private final int GET_QINIU_TOKEN_ERROR = 400;
    private final int UPLOAD_QINIU_SUCCESS = 201;
    private final int UPLOAD_QINIU_ERROR = 401;
    private final int TOKEN_ERROR = 404;
    private final int ADD_GROUP_SUCCESS = 202;
    private final int ADD_GROUP_ERROR = 402;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No case matches UPLOAD_QINIU_ERROR, so the per-file messages posted by the upload
            // callback do nothing here.
            switch (msg.what){
                case GET_QINIU_TOKEN_SUCCESS:
                    CustomLoadingDialog.dismissDialog();
                    // Request code 101 must match the check in permissionListener, or its results
                    // are ignored.
                    AndPermission.with(NewGroupFragment.this)
                            .requestCode(101) // 注意：这里设置的请求码是101。
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(permissionListener)
                            .start();
                    break;
                case UPLOAD_QINIU_SUCCESS:
                    // addGroup shows its own loading dialog, because the upload callback has
                    // already dismissed the earlier one.
                    addGroup();
                    break;
                case ADD_GROUP_SUCCESS:
                    CustomLoadingDialog.dismissDialog();
                    // The "refresh_group" broadcast lets other receivers reload their group lists
                    // before this screen is popped.
                    containerActivity.sendBroadcast(new Intent("refresh_group"));
                    containerActivity.onBackPressed();
                    break;
                case GET_QINIU_TOKEN_ERROR:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case ADD_GROUP_ERROR:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "创建群组失败", Toast.LENGTH_SHORT).show();
                    break;
                case TOKEN_ERROR:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity,R.string.token_error,Toast.LENGTH_SHORT).show();
                    // Both the login token and the upload token are cleared, so the next login
                    // starts without a stale upload token.
                    SharedPrefsUtil.putValue(containerActivity,"token","token",null);
                    SharedPrefsUtil.putValue(containerActivity,"token","image_token",null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };
    
    /**
     * With these settings, a 1 MB file is above the 512 KB threshold and goes up as four 256 KB
     * chunks, while a 300 KB file goes up in one request.
     */
    private void initQiNiuSDK() {
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)//分片上传时，每片的大小
                        .putThreshhold(512 * 1024)  // 启用分片上传阀值
                        .connectTimeout(10)// 链接超时
                        .responseTimeout(60) // 服务器响应超时
                        .zone(Zone.zone0)
                        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                        .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
    }
    
    /**
     * GETs a new upload token using the login token; a response without data throws inside the try
     * and is reported as GET_QINIU_TOKEN_ERROR.
     */
    private void getQINIUToken() {
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();

        RequestParams params = new RequestParams();

        String url = Urls.URL_GET_QINIU_TOKEN;
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        MyAsyncHttpClient.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResQiniuTokenVo resQiniuToken = LoganSquare.parse(new String(responseBody),ResQiniuTokenVo.class);
                    if(resQiniuToken!=null && resQiniuToken.getCode().equals("200") && resQiniuToken.getMessage().equalsIgnoreCase("ok")) {
                        // This cached value is what onClick checks to decide between uploading and
                        // fetching a token.
                        SharedPrefsUtil.putValue(containerActivity,"token","image_token",resQiniuToken.getData().getUpload_token());
                        handler.sendEmptyMessage(GET_QINIU_TOKEN_SUCCESS);
                    }else{
                        handler.sendEmptyMessage(GET_QINIU_TOKEN_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(GET_QINIU_TOKEN_ERROR);
                }
                // The response carries the upload token, so only the status is logged
                Log.d("", "getQINIUToken..success-->statusCode=" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getQINIUToken..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(GET_QINIU_TOKEN_ERROR);
            }
        });
    }

    /**
     * Runs once for each put that updateFiles starts, so a tap with n images triggers n calls.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {  //res包含hash、key等信息，具体字段取决于上传策略的设置。
            Log.d("getQINIUToken", "getQINIUToken-->complete...key="+key +","+info.path+","+res);
            // A failed upload is not counted: the waiting ends and the group is not created.
            if(!info.isOK()){
                CustomLoadingDialog.dismissDialog();
                Toast.makeText(containerActivity, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, with three images the first two keys leave pics at 1 and 2; the third
            // brings it to 3, which equals urls.size().
            pics.add(key);
            // pics counts successful uploads for this tap. Only the completion that brings the
            // count up to urls.size() closes the loading dialog and goes on to create the group;
            // every earlier completion posts UPLOAD_QINIU_ERROR instead.
            if(pics.size()==urls.size()){
                CustomLoadingDialog.dismissDialog();
                handler.sendEmptyMessage(UPLOAD_QINIU_SUCCESS);
            }else{
                handler.sendEmptyMessage(UPLOAD_QINIU_ERROR);
            }
        }
    };

    /**
     * Starts one asynchronous upload that stores the file at picPath under key; passing null for
     * the options leaves the SDK's default upload options in place.
     */
    private void updateFiles(String picPath,String key,String token ){
        uploadManager.put(picPath, key, token,
                upCompletionHandler, null);
    }

    /**
     * Handles the result of request 101. It shows a settings hint only when the permissions are
     * marked as always denied, so an ordinary one-time refusal produces no dialog.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 101) {
                // Even on the success path the grants are checked again; the hint appears only if
                // they are not actually held and are also always denied.
                if (!AndPermission.hasPermission(containerActivity, grantPermissions)) {
                    if (AndPermission.hasAlwaysDeniedPermission(NewGroupFragment.this, grantPermissions)) {
                        oneButtonDialog("申请权限被拒绝","请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许","确定");
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == 101) {
                if (AndPermission.hasAlwaysDeniedPermission(NewGroupFragment.this, deniedPermissions)) {
                    oneButtonDialog("申请权限被拒绝","请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许","确定");
                }
            }
        }
    };
    
    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then this fragment acts on tv_right.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                if(isCanAdd()){
                    // This dialog is closed by the token branch, by a failed upload, by the last
                    // successful upload, or later by the addGroup result.
                    CustomLoadingDialog.instance(containerActivity,"").show();
                    // Resets the per-tap state, so keys and counts from an earlier tap cannot make
                    // pics.size() match urls.size() too early.
                    picKeys = "";
                    if(pics!=null && pics.size()>0){
                        pics.clear();
                    }
                    if(urls!=null && urls.size()>0){
                        urls.clear();
                    }
                    // Without a cached upload token this tap only fetches one, under the token
                    // request's own dialog. Success then just asks for permissions, so the images
                    // are uploaded on a later tap.
                    if(SharedPrefsUtil.getValue(containerActivity,"token","image_token","")==null || StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity,"token","image_token",null))){
                        // Dismissed first because getQINIUToken creates and shows its own loading
                        // dialog.
                        CustomLoadingDialog.dismissDialog();
                        getQINIUToken();
                    }else {
                        urls = images_group_addable.getLocalUrls();
                        if(urls!=null && urls.size()>0) {
                            int i=0;
                            for(String pic:urls){
                                // The index keeps keys distinct when several images share the same
                                // millisecond; the second image, for example, gets the suffix
                                // "_1".
                                String key = "group/android"+System.currentTimeMillis()+"_"+i;
                                if(i==0) {
                                    // The first key stands alone and each later one is appended
                                    // after a comma, giving "k0,k1,k2" for three images.
                                    picKeys = key;
                                }else {
                                    picKeys += "," + key;
                                }
                                // Each upload reads the token from preferences again rather than
                                // from a local variable.
                                updateFiles(pic,key,SharedPrefsUtil.getValue(containerActivity,"token","image_token",null));
                                i++;
                            }
                        }else{
                            Toast.makeText(containerActivity, "上传图片不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    //一个按钮Dialog
    private void oneButtonDialog(String title,String content,String btn){
        // Shows a titled dialog whose only button dismisses it.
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
