/*
 * Loads the signed-in user's parent record and shows its name, gender, nation, relationship,
 * address, phone and portrait. onCreateView binds the views, prepares the image options, then
 * starts getFamilyInfo. The HTTP callback stores the record in vo and posts a message code. The
 * handler on the main looper fills the views for 200, stops the spinner for 400, and logs the user
 * out for 404.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResMyFamilyVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.FamilyVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qiniu.android.storage.UploadManager;

import cz.msebera.android.httpclient.Header;

public class MeMyFamilyFragment extends ContainerBaseFragment {
    private View view;
    private TextView tv_name, tv_sex, tv_nation, tv_ship, tv_mobile, tv_address;
    private ImageView iv_head;
    /**
     * Record from the last successful response; it is only read after message 200, which is sent
     * just after this field is set.
     */
    private FamilyVo vo;
    private UploadManager uploadManager;
    /**
     * Built in initImageLoader and used to display the portrait once data arrives.
     */
    private DisplayImageOptions options;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ME_MY_FAMILY;
        view = inflater.inflate(R.layout.fragment_me_my_family, null);
        // init must run first because the handler writes into these views. initImageLoader
        // prepares the options before the asynchronous response can use them.
        try {
            init();
            initImageLoader();
            getFamilyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void init() {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_nation = (TextView) view.findViewById(R.id.tv_nation);
        tv_ship = (TextView) view.findViewById(R.id.tv_ship);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
    }

    /**
     * 获取家长信息
     */
    private void getFamilyInfo() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // Fixed paging values are sent, but the response carries a single FamilyVo in its data.
        params.put("last_id", "0");
        params.put("page_size", "20");
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_MY_FAMILY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResMyFamilyVo result = LoganSquare.parse(new String(responseBody), ResMyFamilyVo.class);
                    // The code must equal "200" exactly, while the message "ok" is matched
                    // case-insensitively.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        vo = result.getData();
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "getFamilyInfo()..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getFamilyInfo()..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // A 401 status becomes message 404, the token-error path; every other failure
                // becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    tv_name.setText(vo.getUser_name());
                    tv_nation.setText(vo.getUser_nation());
                    // The gender code is turned into a label: "2" shows 男, "3" shows 女, and any
                    // other value shows 其他.
                    if(vo.getGender().equalsIgnoreCase("2")){
                        tv_sex.setText("男");
                    } else if(vo.getGender().equalsIgnoreCase("3")){
                        tv_sex.setText("女");
                    } else {
                        tv_sex.setText("其他");
                    }
                    tv_ship.setText(vo.getChild_relationship());
                    tv_address.setText(vo.getUser_addr());
                    tv_mobile.setText(vo.getPhone());
                    // The stored portrait value is a path appended to the picture base URL. An
                    // empty URI, a failed load and the loading state all show the default
                    // R.mipmap.me image.
                    ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + vo.getPortrait(), iv_head, options);
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 404://token错误
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };

    private void initImageLoader() {
        // The ImageLoader singleton is initialised only once per process; later fragments reuse
        // its configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(configuration);
        }
        // Images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 for
        // ARGB_8888, and resetting the view before loading stops an old portrait from showing
        // while the new one loads.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.mipmap.me)
                .showImageOnLoading(R.mipmap.me)
                .showImageOnFail(R.mipmap.me)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // Nothing is released here; the handler and image loader need no cleanup in this code.
        super.onDestroy();
    }
}
