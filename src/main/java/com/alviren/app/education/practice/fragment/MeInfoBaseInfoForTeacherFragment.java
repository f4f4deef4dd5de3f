/*
 * Shows the signed-in user's profile from the static MainActivity.userInfo, shows or hides rows by
 * student flag and user type, and lets the user change a personal or company portrait. Tapping a
 * text row opens ChangeUserConfigFragment with a "param" naming the field. MyReceiver then updates
 * that row when a "refresh_user_info" broadcast carries a matching "key". A portrait change runs
 * as a chain: permission request, image picker, onActivityResult, then a handler message. After
 * that come the Qiniu upload through uploadManager, upCompletionHandler, a PATCH to the app server
 * and a final refresh broadcast. The steps share headTag, headUrl/companyHeadUrl and key, and the
 * upload needs the "image_token" that getQINIUToken stores when the view is first created.
 */
package com.alviren.app.education.practice.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResQiniuTokenVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class MeInfoBaseInfoForTeacherFragment extends ContainerBaseFragment {
    private ImageView iv_head,iv_company_head;
    private LinearLayout layout_top,layout_bottom,layout_hr,layout_company_head;
    private RelativeLayout layout_years,layout_work,layout_company,layout_with_child,layout_minzu,layout_birthday;
    private TextView tv_name,tv_company,tv_company_name,tv_years,tv_account,tv_sex,tv_minzu,tv_birthday,tv_mobile,tv_email,tv_school,tv_department,tv_class,tv_teacher,tv_nationship;
    private DisplayImageOptions options;
    private View view;
    /**
     * Local file path of the picked personal portrait; it stays empty until the picker returns,
     * and sendPicsToQiniu will not upload while it is empty.
     */
    private String headUrl = "";
    private String companyHeadUrl = "";
    /**
     * Storage key of the latest upload, set in sendPicsToQiniu and later sent as "value" in the
     * avatar PATCH, so the uploaded object and the server update refer to the same key.
     */
    private String key = "";
    /**
     * Null also means "not yet set up": onCreateView creates the uploader, fetches the upload
     * token and registers the receiver only while this is null, so a recreated view does not
     * register a second receiver.
     */
    private MyReceiver receiver = null;
    /**
     * Chooses the target of a portrait change; onClick sets it, and sendPicsToQiniu and handler
     * message 202 read it to pick the file path and the server endpoint.
     */
    private int headTag = 0 ;//0:个人头像，1：公司头像

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is printed and the method still returns view, so a failed
        // getter leaves the screen partly filled rather than crashing.
        try{
            containerActivity = (ContainerActivity) getActivity();
            // The container uses this tag to know which fragment is on top; onResume sets it again
            // so it is correct after returning from a fragment pushed over this one.
            containerActivity.currentFragmentTag = FragmentTag.ME_INFO_BASE_INFO_TEACHER;
            view = inflater.inflate(R.layout.fragment_me_info_base_info, null);
            // Must run before setView, which passes options to every network portrait load.
            initImageLoader();
            setView();
            if(receiver == null) {
                initQiNiuSDK();
                // Shows the loading dialog; handler messages 201, 400, 401 and 404 are the paths
                // that dismiss it.
                getQINIUToken();
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_user_info");
                // Registered on the activity rather than the fragment, so onDestroy must
                // unregister it from the same activity.
                containerActivity.registerReceiver(receiver, filter);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.ME_INFO_BASE_INFO_TEACHER;
        super.onResume();
    }

    private void setView(){
        layout_top = (LinearLayout) view.findViewById(R.id.layout_top);
        layout_bottom =(LinearLayout) view.findViewById(R.id.layout_bottom);
        layout_hr = (LinearLayout)view.findViewById(R.id.layout_hr);
        layout_company_head = (LinearLayout)view.findViewById(R.id.layout_company_head);
        layout_years =(RelativeLayout) view.findViewById(R.id.layout_years);
        layout_work =(RelativeLayout) view.findViewById(R.id.layout_work);
        layout_company =(RelativeLayout) view.findViewById(R.id.layout_company);
        layout_with_child =(RelativeLayout) view.findViewById(R.id.layout_with_child);
        layout_minzu =(RelativeLayout) view.findViewById(R.id.layout_minzu);
        layout_birthday =(RelativeLayout) view.findViewById(R.id.layout_birthday);

        iv_head = (ImageView)view.findViewById(R.id.iv_head);
        iv_company_head = (ImageView)view.findViewById(R.id.iv_company_head);

        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_company = (TextView)view.findViewById(R.id.tv_company);
        tv_company_name = (TextView)view.findViewById(R.id.tv_company_name);
        tv_years = (TextView)view.findViewById(R.id.tv_years);
        tv_account = (TextView)view.findViewById(R.id.tv_account);
        tv_sex = (TextView)view.findViewById(R.id.tv_sex);
        tv_minzu = (TextView)view.findViewById(R.id.tv_minzu);
        tv_birthday = (TextView)view.findViewById(R.id.tv_birthday);
        tv_mobile = (TextView)view.findViewById(R.id.tv_mobile);
        tv_email = (TextView)view.findViewById(R.id.tv_email);
        tv_school = (TextView)view.findViewById(R.id.tv_school);
        tv_department = (TextView)view.findViewById(R.id.tv_department);
        tv_class = (TextView)view.findViewById(R.id.tv_class);
        tv_teacher = (TextView)view.findViewById(R.id.tv_teacher);
        tv_nationship = (TextView)view.findViewById(R.id.tv_nationship);

        // Hidden here, and none of the later type checks make it visible again.
        layout_company.setVisibility(View.GONE);

        iv_head.setOnClickListener(this);
        iv_company_head.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_minzu.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_mobile.setOnClickListener(this);
        tv_email.setOnClickListener(this);
        tv_nationship.setOnClickListener(this);

        // getGender, getPortrait, getIs_stu and getUser_type are called on their results, so they
        // must not return null or onCreateView's catch ends setup early.
        tv_account.setText(MainActivity.userInfo.getUser_number());
        tv_name.setText(MainActivity.userInfo.getUser_name());
        // Gender code "2" shows the male label, "3" the female label and any other value the
        // "other" label; MyReceiver applies the same mapping to later updates.
        if(MainActivity.userInfo.getGender().equalsIgnoreCase("2")){//男
            tv_sex.setText("男");
        }else if(MainActivity.userInfo.getGender().equalsIgnoreCase("3")){//女
            tv_sex.setText("女");
        }else{//其他
            tv_sex.setText("其他");
        }
        tv_minzu.setText(MainActivity.userInfo.getUser_nation());
        tv_birthday.setText(MainActivity.userInfo.getBirthday());
        tv_mobile.setText(MainActivity.userInfo.getPhone());
        tv_email.setText(MainActivity.userInfo.getUser_email());
        tv_school.setText(MainActivity.userInfo.getSchool_name());
        tv_department.setText(MainActivity.userInfo.getDepart_name());
        tv_class.setText(MainActivity.userInfo.getClasss_name());
        tv_teacher.setText(MainActivity.userInfo.getSpecialty_name());
        // A portrait containing "http" anywhere is used as a full URL; any other value is treated
        // as a relative path, e.g. "img/a.jpg" becomes URL_GET_PIC_BASE_URL + "img/a.jpg".
        if(MainActivity.userInfo.getPortrait().contains("http")){
            ImageLoader.getInstance().displayImage(MainActivity.userInfo.getPortrait(),iv_head,options);
        }else{
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+MainActivity.userInfo.getPortrait(),iv_head,options);
        }

        // Student flag "1" shows the top and bottom sections and hides the hr section; any other
        // value does the reverse.
        if(MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")){//是学生
            layout_bottom.setVisibility(View.VISIBLE);
            layout_hr.setVisibility(View.GONE);
            layout_top.setVisibility(View.VISIBLE);
        }else{
            layout_bottom.setVisibility(View.GONE);
            layout_hr.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.GONE);
        }


        // These checks run one after another on the same views, so a later block overrides earlier
        // ones; for example type "1010" shows layout_top again even when the student check hid it.
        if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")
                || MainActivity.userInfo.getUser_type().equalsIgnoreCase("12")){//院校老师或hr
            layout_work.setVisibility(View.GONE);
            layout_years.setVisibility(View.GONE);
        }

        if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("1010")){//家长
            layout_work.setVisibility(View.GONE);
            layout_years.setVisibility(View.GONE);
            layout_company.setVisibility(View.GONE);
            layout_with_child.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.VISIBLE);
            layout_birthday.setVisibility(View.VISIBLE);
            layout_minzu.setVisibility(View.VISIBLE);
            // Birthday and nation repeat what was set above; the new part for this type is the
            // relationship row.
            tv_birthday.setText(MainActivity.userInfo.getBirthday());
            tv_minzu.setText(MainActivity.userInfo.getUser_nation());
            tv_nationship.setText(MainActivity.userInfo.getChild_relationship());

        }

        // Only type "20" shows the company portrait section; a portrait without "http" is again
        // prefixed with the picture base URL.
        if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")){//公司
            layout_company_head.setVisibility(View.VISIBLE);
            tv_company_name.setText(MainActivity.userInfo.getHr_enterprise_name());
            String enterprisePortrait = MainActivity.userInfo.getHr_enterprise_portrait();
            if(enterprisePortrait != null && enterprisePortrait.contains("http")){
                ImageLoader.getInstance().displayImage(enterprisePortrait,iv_company_head,options);
            }else{
                ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+enterprisePortrait,iv_company_head,options);
            }
        }


    }

    private void initImageLoader(){
        // The loader is a process-wide singleton, so it is configured only on first use and later
        // fragments reuse it.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(configuration);
        }
        // Used for network portraits: the default portrait icon shows while loading, on failure
        // and for an empty URI, RGB_565 uses two bytes per pixel, and corners are rounded with
        // radius 7. The local previews in the handler pass no options and use the loader defaults.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.mipmap.ico_portrait)
                .showImageOnLoading(R.mipmap.ico_portrait)
                .showImageOnFail(R.mipmap.ico_portrait)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(7))
                .build();
    }


    //获取七牛token
    private void getQINIUToken() {

        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();

        RequestParams params = new RequestParams();
        // Sends the login token saved under "token"/"token", or an empty string when none is
        // stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN,params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    // Success needs code "200" and message "ok" in any case; only then is the
                    // upload token saved under "image_token" for sendPicsToQiniu, and 201
                    // dismisses the dialog, while any other reply sends 401, which only dismisses
                    // it.
                    if(result != null && result.getCode().equals("200")
                            && result.getMessage().equalsIgnoreCase("ok")){
                        SharedPrefsUtil.putValue(containerActivity,"token", "image_token",result.getData().getUpload_token());
                        handler.sendEmptyMessage(201);
                    }else{
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("","getQINIUToken..success-->statusCode=" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("","getQINIUToken..fail-->statusCode=" + statusCode +"...list="+(responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 is turned into message 404, which clears the stored tokens, broadcasts
                // "logout" and finishes the activity; every other failure sends 400, which only
                // dismisses the dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }


    private UploadManager uploadManager;
    private void initQiNiuSDK() {
        // Files above 512 KiB are uploaded in 256 KiB chunks, e.g. a 1 MiB photo goes up as 1024 /
        // 256 = 4 chunks, with a 10 s connect timeout and 60 s response timeout.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，单位秒
                .responseTimeout(60) // 服务器响应超时，单位秒
                .zone(Zone.zone0)
                .build();
        uploadManager = new UploadManager(config);
    }

    private void updateFiles(String picPath, String key, String token){
        // The upload runs asynchronously and reports through upCompletionHandler; no extra upload
        // options are passed.
        uploadManager.put(picPath,key,token,
                upCompletionHandler,
                null);
    }

    private void sendPicsToQiniu(){
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        // headTag picks which stored path goes up; the key is "userInfo/android" followed by the
        // current time in milliseconds, and the token comes from "image_token", which is null if
        // getQINIUToken never stored one.
        if(headTag == 0 && !headUrl.isEmpty()){
            key = "userInfo/android" + System.currentTimeMillis();
            updateFiles(headUrl
                    , key,SharedPrefsUtil.getValue(containerActivity,"token", "image_token",null));
        }else if(headTag == 1 && !companyHeadUrl.isEmpty()){
            key = "userInfo/android" + System.currentTimeMillis();
            updateFiles(companyHeadUrl
                    ,key,SharedPrefsUtil.getValue(containerActivity,"token","image_token",null));
        }else{
            // Reached when the path for the selected target is empty; the user sees a toast and no
            // upload starts.
            Toast.makeText(containerActivity,"上传图片不能为空",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the switch below only reacts to the ids
        // wired in setView.
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_head:
                // Request code 100 marks the personal portrait and 101 the company portrait;
                // permissionListener hands the code to openPhotoActivity, which uses it as the
                // activity request code so onActivityResult knows which image was picked.
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(permissionListener)
                        .start();
                // Recorded here so sendPicsToQiniu and handler message 202 later use the personal
                // path and the user avatar endpoint.
                headTag = 0;
                break;
            case R.id.tv_sex:
                // Each text row opens the same edit fragment with a "param" naming the field; the
                // values "sex", "nation", "birthday", "phone", "email" and "withchildrs" are the
                // same strings MyReceiver checks in the "key" extra.
                ChangeUserConfigFragment changeSexFragment = new ChangeUserConfigFragment();
                Bundle sexBundle = new Bundle();
                sexBundle.putString("param","sex");
                changeSexFragment.setArguments(sexBundle);
                containerActivity.addFragmentAndToStatck(changeSexFragment,FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.tv_minzu:
                ChangeUserConfigFragment changeNationFragment = new ChangeUserConfigFragment();
				Bundle bundle = new Bundle();
                bundle.putString("param","nation");
                changeNationFragment.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(changeNationFragment,FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.tv_birthday:
                ChangeUserConfigFragment changeUserConfigFragment = new ChangeUserConfigFragment();
                Bundle changeBundle = new Bundle();
                changeBundle.putString("param","birthday");
                changeUserConfigFragment.setArguments(changeBundle);
                containerActivity.addFragmentAndToStatck(changeUserConfigFragment,FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.tv_mobile:
                ChangeUserConfigFragment changeMobileFragment = new ChangeUserConfigFragment();
                Bundle mobileBundle = new Bundle();
                mobileBundle.putString("param","phone");
                changeMobileFragment.setArguments(mobileBundle);
                containerActivity.addFragmentAndToStatck(changeMobileFragment,FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.tv_email:
                ChangeUserConfigFragment changeEmailFragment = new ChangeUserConfigFragment();
                Bundle emailBundle = new Bundle();
                emailBundle.putString("param","email");
                changeEmailFragment.setArguments(emailBundle);
                containerActivity.addFragmentAndToStatck(changeEmailFragment,FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.tv_nationship:
                ChangeUserConfigFragment changeNationshipFragment = new ChangeUserConfigFragment();
                Bundle nationshiplBundle = new Bundle();
                nationshiplBundle.putString("param","withchildrs");
                changeNationshipFragment.setArguments(nationshiplBundle);
                containerActivity.addFragmentAndToStatck(changeNationshipFragment,FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.iv_company_head:
                AndPermission.with(this)
                        .requestCode(101)
                        .permission(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(permissionListener)
                        .start();
                // Makes the later upload use companyHeadUrl and sendCompanyHeadPicToAppServer.
                headTag = 1;
                break;
            default:
                break;
        }
    }

    /*<><><><><><><><>打开相册控制<><><><><><><><><><>*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and is ignored, leaving the current
        // portrait and stored paths unchanged.
        if(resultCode == Activity.RESULT_OK) {
            // The picker is opened with a maximum of one image, so this list normally holds one
            // path and each loop below runs once.
            ArrayList<String> urls = data.getStringArrayListExtra("select_result");
            if(requestCode == 100){
                for (String url : urls) {
                    headUrl = url;
                    // Message 200 previews the local file and starts the personal upload on the
                    // handler's thread.
                    handler.sendEmptyMessage(200);
                }
            }else if(requestCode == 101){
                for (String url : urls) {
                    companyHeadUrl = url;
                    // Message 600 does the same for the company portrait.
                    handler.sendEmptyMessage(600);
                }
            }
        }
    }

    /*<><><><><><><><>handler<><><><><><><><><><>*/
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    ImageLoader.getInstance().displayImage("file://" + headUrl, iv_head);
                    sendPicsToQiniu();
                    break;
                case 201:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // Sent by upCompletionHandler once the storage upload succeeds; the current
                // headTag decides which server record gets the new key.
                case 202://调接口上传服务器
                    try{
                        if(headTag == 0){
                            sendPicToAppServer();
                        }else{
                            sendCompanyHeadPicToAppServer();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 203://服务器上传成功
                    CustomLoadingDialog.dismissDialog();
                    // The broadcast carries no extras, so this fragment's own receiver changes
                    // nothing; other receivers of "refresh_user_info" can reload the user.
                    containerActivity.sendBroadcast(new Intent("refresh_user_info"));//通知刷新用户信息
                    break;
                // Messages 401, 403 and 400 all end a failed step by dismissing the loading dialog
                // without other changes.
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 403:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Both the login token and the upload token are cleared before the "logout"
                    // broadcast, so nothing later reuses the rejected credentials.
                    SharedPrefsUtil.putValue(containerActivity,"token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity,"token", "image_token",null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                case 600:
                    ImageLoader.getInstance().displayImage("file://" + companyHeadUrl, iv_company_head);
                    sendPicsToQiniu();
                    break;
            }
        }
    };


    //七牛回调函数
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            Log.d("getQINIUToken", "getQINIUToken-->complete...key=" + key);
            // A successful upload moves the chain on to the app server update; a failed one shows
            // a toast and message 403 dismisses the dialog.
            if(info.isOK()){
                handler.sendEmptyMessage(202);
            }else{
                Toast.makeText(containerActivity,"上传失败",Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(403);
            }
        }
    };

    private void sendPicToAppServer(){

        RequestParams params = new RequestParams();
        // Sends the storage key built in sendPicsToQiniu, not the local file path.
        params.put("value", key);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity,"token", "token",""));
        // PATCH to URL_CHANGE_USER_CONFIG + user id + "/avatar", e.g. id 42 gives
        // URL_CHANGE_USER_CONFIG + "42/avatar".
        MyAsyncHttpClient.patch(Urls.URL_CHANGE_USER_CONFIG + MainActivity.userInfo.getUser_id() +"/avatar",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Same acceptance rule as the token request: code "200" and message "ok" send
                    // 203, anything else 403.
                    if(result != null && result.getCode().equals("200")
                            && result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(203);
                    }else{
                        handler.sendEmptyMessage(403);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("","sendPicToAppServer()...success-->statusCode=" + statusCode +"...list="+new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("","sendPicToAppServer()...fail-->statusCode=" + statusCode +"...list="+(responseBody == null ? "" : new String(responseBody)));
                // Any HTTP failure, whatever the status, only dismisses the dialog through 403.
                handler.sendEmptyMessage(403);
            }
        });
    }


    private void sendCompanyHeadPicToAppServer(){
        RequestParams params = new RequestParams();
        params.put("value", key);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity,"token", "token",""));
        // Same flow as sendPicToAppServer but against URL_CHANGE_COMPANY_CONFIG with the
        // enterprise id, reporting through the same 203 and 403 messages.
        MyAsyncHttpClient.patch(Urls.URL_CHANGE_COMPANY_CONFIG + MainActivity.userInfo.getHr_enterprise_id() +"/avatar",params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    if(result != null && result.getCode().equals("200")
                            && result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(203);
                    }else{
                        handler.sendEmptyMessage(403);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("","sendPicToAppServer()...success-->statusCode=" + statusCode +"...list="+new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("","sendPicToAppServer()...fail-->statusCode=" + statusCode +"...list="+(responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(403);
            }
        });
    }

    /**
     * 接收刷新用户信息广播 [用户修改性别或者用于修改头像之后]
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with a "key" extra change the screen; the key selects one text view
            // and "value" supplies its new text.
            if(intent.getAction().equalsIgnoreCase("refresh_user_info")){
                Bundle bundle = intent.getExtras();
                if(bundle != null && bundle.getString("key") != null){
					Log.d("","MeInfoBaseInfoForTeacherFragment...bundle=" + bundle.getString("key"));
					if(bundle.getString("key").equalsIgnoreCase("sex")){
						// Same gender mapping as setView: "2", "3" and any other value map to the
						// male, female and "other" labels.
						if(bundle.getString("value").equalsIgnoreCase("2")){
							tv_sex.setText("男");
						}else if(bundle.getString("value").equalsIgnoreCase("3")){
							tv_sex.setText("女");
						}else {
							tv_sex.setText("其他");
						}
					}else if(bundle.getString("key").equalsIgnoreCase("nation")){
						tv_minzu.setText(bundle.getString("value"));
					}else if(bundle.getString("key").equalsIgnoreCase("phone")){
						tv_mobile.setText(bundle.getString("value"));
					}else if(bundle.getString("key").equalsIgnoreCase("birthday")){
						tv_birthday.setText(bundle.getString("value"));
					}else if(bundle.getString("key").equalsIgnoreCase("email")){
						tv_email.setText(bundle.getString("value"));
					}else if(bundle.getString("key").equalsIgnoreCase("withchildrs")){
						tv_nationship.setText(bundle.getString("value"));
					}
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Skipped when the receiver was never created, so it mirrors the single registration in
        // onCreateView.
        if(receiver != null)
            containerActivity.unregisterReceiver(receiver);
        super.onDestroy();
    }

	/*<><><><><><><><>权限申请回调<><><><><><><><><><>*/
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // When every listed permission is held the picker opens; when some were denied with
            // "don't ask again" a dialog tells the user to allow camera and storage in system
            // settings; otherwise nothing happens.
            if (AndPermission.hasPermission(containerActivity, grantedPermissions)) // 有某权限
                openPhotoActivity(requestCode);
            else if (AndPermission.hasAlwaysDeniedPermission(MeInfoBaseInfoForTeacherFragment.this, grantedPermissions))
                oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Any denied request shows the same settings instructions dialog and does not open the
            // picker.
            oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
        }
    };


    /**
     * 提示权限被拒绝
     *
     * @param title     标题
     * @param content   内容
     * @param btnName   单个按钮显示名称
     */
    private void oneButtonDialog(String title,String content,String btnName) {
        // Shows a title, content and a single button, and the button only dismisses the dialog.
        final NormalDialog dialog = new NormalDialog(containerActivity);
        dialog.title(title)
                .content(content)
                .btnText(btnName)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     * 打开图片选择页面
     */
    public void openPhotoActivity(int requestTag) {
        // Opens the picker with a camera entry and a one-image limit; the result returns to
        // onActivityResult under requestTag, which is 100 or 101.
        Intent intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", 1);
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, requestTag);
    }
}
