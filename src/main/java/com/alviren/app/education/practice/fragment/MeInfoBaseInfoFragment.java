/*
 * Shows the signed-in user's profile from MainActivity.userInfo, opens an editor screen for single
 * fields, and replaces the avatar through a two-stage upload. Tapping the head image asks for
 * camera and storage permissions and opens a one-image picker. The chosen path then moves through
 * the handler: code 200 shows it locally and uploads it to Qiniu storage under a timestamped key,
 * 202 sends that key to the app server, and 203 broadcasts "refresh_user_info". A receiver
 * registered on the first view creation updates single fields from broadcasts and reloads the
 * avatar, and onDestroy unregisters it. The fields headUrl and key carry state between these
 * asynchronous steps.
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

/**
 * 我的基本信息
 */
public class MeInfoBaseInfoFragment extends ContainerBaseFragment {
    /**
     * Root inflated in onCreateView; setView finds every child from it, so setView must run after
     * inflation.
     */
    private View view;
    /**
     * top
     */
    private LinearLayout layout_top;
    /**
     * 头像
     */
    private ImageView iv_head;
    /**
     * 公司
     */
    private TextView tv_company;
    /**
     * 工龄
     */
    private TextView tv_years;
    /*************************************************************************/
    /**
     * 账号
     */
    private TextView tv_account;
    /**
     * 性别
     */
    private TextView tv_sex;
    /**
     * The row container takes the click that opens the editor, while tv_sex only shows the label;
     * the minzu, birthday, mobile and email rows below follow the same pattern.
     */
    private RelativeLayout layout_sex;
    /**
     * 民族
     */
    private TextView tv_minzu;
    private RelativeLayout layout_minzu;
    /**
     * 生日
     */
    private TextView tv_birthday;
    private RelativeLayout layout_birthday;
    /**
     * 手机号
     */
    private TextView tv_mobile;
    private RelativeLayout layout_mobile;
    /**
     * 邮箱
     */
    private TextView tv_email;
    private RelativeLayout layout_email;
    /**
     * 学校
     */
    private TextView tv_school;
    /**
     * 专业
     */
    private TextView tv_department;
    /**
     * 班级
     */
    private TextView tv_class;
    /**
     * 导师
     */
    private TextView tv_teacher;
    /*************************************************************************/
    private LinearLayout layout_hr;
    private RelativeLayout layout_with_child;
    /*************************************************************************/
    /**
     * bottom
     */
    private LinearLayout layout_bottom;
    /**
     * 姓名
     */
    private TextView tv_name;
    /**
     * 国籍
     */
    private TextView tv_nationship;
    /*************************************************************************/
    private DisplayImageOptions options;
    /**
     * Local file path of the last picked image. It is set in onActivityResult and read by handler
     * code 200 and by sendPicsToQiniu, which refuses to upload while it is empty.
     */
    private String headUrl = "";
    /**
     * Storage key of the current upload, "userInfo/android" plus the current millis. It is set
     * just before the upload and later sent as "value" to the app server, so both steps must see
     * the same value.
     */
    private String key = "";
    /**
     * Built once in initQiNiuSDK and reused for every avatar upload this fragment makes.
     */
    private UploadManager uploadManager;
    /**
     * Also serves as a first-creation flag: while it is null, onCreateView sets up the upload SDK,
     * fetches the upload token and registers; a later view recreation of the same instance skips
     * all three.
     */
    private MyReceiver receiver;

    /**
     * Marks this fragment as current, inflates the layout and fills it from userInfo. The whole
     * body is inside the try, so any exception, such as a host that is not a ContainerActivity, is
     * only printed and whatever view was inflated is returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.ME_INFO_BASE_INFO;
            view = inflater.inflate(R.layout.fragment_me_info_base_info, null);
            initImageLoader();
            setView();

            if (receiver == null) {
                initQiNiuSDK();
                getQINIUToken();
                /**
                 * 注册广播
                 */
                receiver = new MyReceiver();
                // Both actions go to MyReceiver: "refresh_user_info" updates one text field, and
                // "complete_userinfo" reloads the avatar.
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_user_info");
                filter.addAction("complete_userinfo");
                // Registered on the activity rather than the fragment, so it stays active while
                // the view is torn down and rebuilt; onDestroy balances this call.
                containerActivity.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sets the tag again when this screen comes back into view, for example after returning from
     * an editor pushed by onClick that may have changed it.
     */
    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.ME_INFO_BASE_INFO;
        super.onResume();
    }


    /**
     * Looks up every view, makes this fragment the click listener for the head image and the five
     * editable rows, and copies userInfo into the texts.
     */
    private void setView() {
        layout_top = (LinearLayout) view.findViewById(R.id.layout_top);
        layout_bottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        layout_hr = (LinearLayout) view.findViewById(R.id.layout_hr);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_years = (TextView) view.findViewById(R.id.tv_years);
        tv_account = (TextView) view.findViewById(R.id.tv_account);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_minzu = (TextView) view.findViewById(R.id.tv_minzu);
        tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        tv_school = (TextView) view.findViewById(R.id.tv_school);
        tv_department = (TextView) view.findViewById(R.id.tv_department);
        tv_class = (TextView) view.findViewById(R.id.tv_class);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_nationship = (TextView) view.findViewById(R.id.tv_nationship);

        layout_sex = (RelativeLayout) view.findViewById(R.id.layout_sex);
        layout_minzu = (RelativeLayout) view.findViewById(R.id.layout_minzu);
        layout_mobile = (RelativeLayout) view.findViewById(R.id.layout_mobile);
        layout_email = (RelativeLayout) view.findViewById(R.id.layout_email);
        layout_birthday = (RelativeLayout) view.findViewById(R.id.layout_birthday);
        layout_with_child = (RelativeLayout) view.findViewById(R.id.layout_with_child);

        iv_head.setOnClickListener(this);
        layout_sex.setOnClickListener(this);
        layout_minzu.setOnClickListener(this);
        layout_birthday.setOnClickListener(this);
        layout_mobile.setOnClickListener(this);
        layout_email.setOnClickListener(this);
        tv_account.setText(MainActivity.userInfo.getUser_number());
        // Gender is a code: "2" shows 男, "3" shows 女, and any other value shows 其他. MyReceiver
        // repeats this mapping for updates.
        if (MainActivity.userInfo.getGender().equalsIgnoreCase("2")) {
            tv_sex.setText("男");
        } else if (MainActivity.userInfo.getGender().equalsIgnoreCase("3")) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("其他");
        }
        /*************************************************************************/
        tv_name.setText(MainActivity.userInfo.getUser_name());
        tv_minzu.setText(MainActivity.userInfo.getUser_nation());
        // Only the time part is removed, so "1998-05-01 00:00:00" shows as "1998-05-01 " with the
        // trailing space kept.
        tv_birthday.setText(MainActivity.userInfo.getBirthday().replace("00:00:00", ""));
        tv_mobile.setText(MainActivity.userInfo.getPhone());
        tv_email.setText(MainActivity.userInfo.getUser_email());
        tv_school.setText(MainActivity.userInfo.getSchool_name());
        tv_department.setText(MainActivity.userInfo.getDepart_name());
        tv_class.setText(MainActivity.userInfo.getClasss_name());
        tv_teacher.setText(MainActivity.userInfo.getAdvisor_name());
        tv_nationship.setText(MainActivity.userInfo.getUser_nation());
        /*************************************************************************/
        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + MainActivity.userInfo.getPortrait(), iv_head);//不需要options

        // Is_stu "1" shows the student sections (layout_top and layout_bottom) and hides
        // layout_hr; any other value shows only layout_hr.
        if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")) {
            layout_bottom.setVisibility(View.VISIBLE);
            layout_hr.setVisibility(View.GONE);
            layout_top.setVisibility(View.VISIBLE);
        } else {
            layout_bottom.setVisibility(View.GONE);
            layout_hr.setVisibility(View.VISIBLE);
            layout_top.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ImageLoader适配UIL  &  图片显示的options
     */
    private void initImageLoader() {
        // The loader is a process-wide singleton, so init runs only the first time it is needed
        // and later screens keep that configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(config);
        }
        // These options are used for reloads after a pick or broadcast. They show the portrait
        // icon while empty, loading or failed, cache in memory and on disk, decode at 2 bytes per
        // pixel (RGB_565), clear the old image first, and round the corners with a 7 px radius.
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

    /**
     * Bound to the looper of the thread that builds the fragment, normally the main thread. Upload
     * and HTTP callbacks post codes here so that view changes and the next step run there. Codes
     * 200, 201, 202 and 203 are successes; 401 and 403 are failures that only close the dialog;
     * 404 ends the session.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200://本地选择图片成功
                    try {
                        ImageLoader.getInstance().displayImage(
                                "file://" + headUrl, iv_head,
                                options);

                        sendPicsToQiniu();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The upload token has already been stored in prefs by the request callback, so
                // only the dialog needs closing here.
                case 201://获取七牛token成功
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 202://七牛图片上传成功
                    try {
                        sendPicToAppServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The broadcast carries no extras, so MyReceiver's refresh branch finds no "key"
                // and changes no text; the avatar already shows the local file.
                case 203://APP上传成功
                    CustomLoadingDialog.dismissDialog();
                    containerActivity.sendBroadcast(new Intent("refresh_user_info"));
                    break;
                // General failures for the token request (401) and for the upload or server update
                // (403).
                case 401:
                case 403:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Code 404 comes from a token request refused with HTTP 401. It clears both
                    // stored tokens, broadcasts "logout" and closes the activity.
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
     * 获取七牛token
     */
    private void getQINIUToken() {
        // Fetches the upload token. A response with code "200" and message "ok" (any case) stores
        // data.upload_token under "image_token" and posts 201; any other parsed result posts 401.
        // The dialog is created and closed at once, so none is shown during this request.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.dismissDialog();
        RequestParams params = new RequestParams();
        // The stored login token, or "" if there is none, is sent as the Authorization header.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // If parsing throws, the exception is printed and no message is posted.
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token", result.getData().getUpload_token());
                        handler.sendEmptyMessage(201);
                    } else {
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "getQINIUToken..success-->statusCode=" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getQINIUToken..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 maps to code 404, which logs out; any other failure status maps to 401,
                // which only closes the dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);
            }
        });
    }

    /**
     * 初始化七牛SDK
     */
    private void initQiNiuSDK() {
        // Files larger than 512 KiB are sent in 256 KiB chunks: a 1,200,000-byte photo is
        // 1,200,000 / 262,144 ≈ 4.58, so 5 chunks. Smaller files go in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  // 分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，秒
                .responseTimeout(60) // 服务器响应超时，秒
                .zone(Zone.zone0) // 设置机房
                .build();

        uploadManager = new UploadManager(config);
    }

    /**
     * Uploads the file at picPath under key with the given token; the result goes to
     * upCompletionHandler, and null asks for default upload options.
     */
    private void updateFiles(String picPath, String key, String token) {
        uploadManager.put(picPath, key, token, upCompletionHandler, null);
    }

    /**
     * Shared completion callback for every upload; its key argument is the key that upload used.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            Log.d("getQINIUToken", "getQINIUToken-->complete...key=" + key);
            // A stored file posts code 202 and the server update runs on the handler's thread; a
            // failed upload only closes the dialog, so the server keeps the old key.
            if (info.isOK()) {
                handler.sendEmptyMessage(202);
            } else {
                Toast.makeText(containerActivity, "上传失败", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(403);
            }
        }
    };

    /**
     * Shows a loading dialog, makes a fresh key (millis 123456 gives "userInfo/android123456") and
     * uploads headUrl with the token stored under "image_token", or null if none was stored.
     */
    private void sendPicsToQiniu() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        if (!headUrl.isEmpty()) {//图片不为空上传图片
            key = "userInfo/android" + System.currentTimeMillis();
            updateFiles(headUrl, key, SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
        } else {
            Toast.makeText(containerActivity, "上传图片不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The head tap requests three permissions with request code 100; permissionListener passes
     * that code on to openPhotoActivity and so back to onActivityResult. Each row pushes a
     * ChangeUserConfigFragment whose "param" names the field: sex, nation, birthday, phone or
     * email.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head://点击head
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(permissionListener)
                        .start();
                break;
            case R.id.layout_sex://修改性别
                ChangeUserConfigFragment changeSexFragment = new ChangeUserConfigFragment();
                Bundle sexBundle = new Bundle();
                sexBundle.putString("param", "sex");
                changeSexFragment.setArguments(sexBundle);
                containerActivity.addFragmentAndToStatck(changeSexFragment, FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.layout_minzu://修改民族
                ChangeUserConfigFragment changeNationFragment = new ChangeUserConfigFragment();
                Bundle bundle = new Bundle();
                bundle.putString("param", "nation");
                changeNationFragment.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(changeNationFragment, FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.layout_birthday://修改生日
                ChangeUserConfigFragment changeUserConfigFragment = new ChangeUserConfigFragment();
                Bundle changeBundle = new Bundle();
                changeBundle.putString("param", "birthday");
                changeUserConfigFragment.setArguments(changeBundle);
                containerActivity.addFragmentAndToStatck(changeUserConfigFragment, FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.layout_mobile://修改手机号
                ChangeUserConfigFragment changeMobileFragment = new ChangeUserConfigFragment();
                Bundle mobileBundle = new Bundle();
                mobileBundle.putString("param", "phone");
                changeMobileFragment.setArguments(mobileBundle);
                containerActivity.addFragmentAndToStatck(changeMobileFragment, FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            case R.id.layout_email://修改邮箱
                ChangeUserConfigFragment changeEmailFragment = new ChangeUserConfigFragment();
                Bundle emailBundle = new Bundle();
                emailBundle.putString("param", "email");
                changeEmailFragment.setArguments(emailBundle);
                containerActivity.addFragmentAndToStatck(changeEmailFragment, FragmentTag.ME_CHANGE_USER_CONFIG);
                break;
            default:
                break;
        }
    }

    /**
     * Any RESULT_OK counts as a picker result, because requestCode is not checked. Each path in
     * "select_result" sets headUrl and posts 200; the picker is limited to one image, so one
     * upload runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            for (String url : list) {
                headUrl = url;
                handler.sendEmptyMessage(200);
            }
        }
    }

    /**
     * Sends the storage key, not a URL, as form field "value" in a PATCH to URL_CHANGE_USER_CONFIG
     * + user id + "/avatar". Code "200" with message "ok" posts 203; any other parsed result or an
     * HTTP failure posts 403.
     */
    private void sendPicToAppServer() {
        RequestParams params = new RequestParams();
        params.put("value", key);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.patch(Urls.URL_CHANGE_USER_CONFIG + MainActivity.userInfo.getUser_id() + "/avatar", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(203);
                    } else {
                        handler.sendEmptyMessage(403);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the try, so the log line is written even when parsing failed.
                Log.d("", "sendPicToAppServer()...success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "sendPicToAppServer()...fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(403);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onCreateView registered it, and does so before super, pairing with
        // that registration.
        if (receiver != null) containerActivity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 刷新用户信息与头像
     */
    class MyReceiver extends BroadcastReceiver {
        /**
         * "refresh_user_info" carries "key", which names the field (sex, nation, phone, birthday
         * or email), and "value", the new content. A bundle without "key" or with an unknown key
         * changes nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("refresh_user_info")) {
                try {
                    Bundle bundle = intent.getExtras();
                    // The try also catches a missing "value" under key sex, where the
                    // equalsIgnoreCase call would throw.
                    if (bundle != null && bundle.getString("key") != null) {
                        if (bundle.getString("key").equalsIgnoreCase("sex")) {
                            if (bundle.getString("value").equalsIgnoreCase("2")) {
                                tv_sex.setText("男");
                            } else if (bundle.getString("value").equalsIgnoreCase("3")) {
                                tv_sex.setText("女");
                            } else {
                                tv_sex.setText("其他");
                            }
                        } else {
                            if (bundle.getString("key").equalsIgnoreCase("nation")) {
                                tv_minzu.setText(bundle.getString("value"));
                            } else if (bundle.getString("key").equalsIgnoreCase("phone")) {
                                tv_mobile.setText(bundle.getString("value"));
                            } else if (bundle.getString("key").equalsIgnoreCase("birthday")) {
                                // Shown exactly as received; unlike setView, no time part is
                                // removed.
                                tv_birthday.setText(bundle.getString("value"));
                            } else if (bundle.getString("key").equalsIgnoreCase("email")) {
                                tv_email.setText(bundle.getString("value"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getAction().equalsIgnoreCase("complete_userinfo")) {//刷新头像
                // A portrait containing "http" is used as a full URL; any other value is treated
                // as a path and prefixed with URL_GET_PIC_BASE_URL.
                if (MainActivity.userInfo.getPortrait().contains("http")) {
                    ImageLoader.getInstance().displayImage(MainActivity.userInfo.getPortrait(), iv_head, options);
                } else {
                    ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + MainActivity.userInfo.getPortrait(), iv_head, options);
                }
            }
        }
    }

    /**
     * onSucceed checks the grants again and opens the picker only if they hold. If they do not,
     * the explanation dialog appears only when a permission is always denied; otherwise nothing
     * happens. onFailed always shows the dialog.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (AndPermission.hasPermission(containerActivity, grantedPermissions)) {
                // 你已经同意了权限，去干些什么吧。
                openPhotoActivity(requestCode);
            } else {
                // 你拒绝了权限。
                if (AndPermission.hasAlwaysDeniedPermission(MeInfoBaseInfoFragment.this, grantedPermissions)) {
                    // 自定义dialog样式。
                    oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 自定义dialog样式。
            oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
        }
    };

    /**
     * 打开相册
     */
    public void openPhotoActivity(int requestCode) {
        // Opens the picker in multi mode with a limit of one image and a camera tile. Because this
        // call is made on the fragment, the result comes back to this fragment's onActivityResult
        // with the permission request code.
        Intent intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置模式
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        startActivityForResult(intent, requestCode);
    }

    private void oneButtonDialog(String title, String content, String text) {
        // Declared final so that the button listener below can dismiss this same dialog.
        final NormalDialog dialog = new NormalDialog(containerActivity);
        dialog.title(title)
                .content(content)
                .btnText(text)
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
}
