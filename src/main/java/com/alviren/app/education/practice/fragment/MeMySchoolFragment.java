/*
 * Shows a school's name, address, portrait and four groups of pictures, and lets the user add
 * local pictures to or remove pictures from each group and then save. onCreateView wires the
 * views, sets up the image loader and upload manager, and requests an upload token that is stored
 * in shared preferences. getSchool then splits the server's picture rows into pics0–pics3 and
 * posts code 200 so the handler fills the views. The tv_right branch of onClick toggles edit mode;
 * leaving it uploads every pending local file in addPics0–addPics3 and appends the new upload keys
 * to the per-group strings. upCompletionHandler posts 201 once every upload has succeeded, and
 * editSchoolPics then adds the retained entries and posts the combined string. The network
 * callbacks reach the UI only by posting integer codes to the shared handler.
 */
package com.alviren.app.education.practice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.MySchoolAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.alviren.app.education.practice.responseVo.ResMySchoolVo;
import com.alviren.app.education.practice.responseVo.ResQiniuTokenVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.view.GridSpacingItemDecoration;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SchoolInfoVo;
import com.alviren.app.education.practice.vo.SchoolPicVo;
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
import com.qiniu.android.utils.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * Relies on ContainerBaseFragment for the containerActivity field and a base onClick, which this
 * class calls before its own handling.
 */
public class MeMySchoolFragment extends ContainerBaseFragment {

    /**
     * Root view inflated in onCreateView; init finds every child view through it, so init must run
     * after inflation.
     */
    private View view;
    private TextView tv_right, tv_school_name, tv_school_address;
    private ImageView iv_head;
    private RecyclerView rv_scenery, rv_culture, rv_room, rv_student;
    private ImageButton ibtn_scenery, ibtn_cultuure, ibtn_room, ibtn_student;
    /**
     * One adapter per picture group. Each receives its list (pics0–pics3) and a group index of
     * 0–3; the fragment changes those lists in place and then notifies the matching adapter.
     */
    private MySchoolAdapter adapter_scenery, adapter_culture, adapter_room, adapter_student;

    /**
     * Static, so one value is shared by every instance and outlives the fragment; onDestroy sets
     * it back to false so that a new screen starts out of edit mode.
     */
    public static boolean isEditStatus = false;
    /**
     * Sent as page_size with an empty last_id, so the school and up to this many picture rows come
     * back in one request.
     */
    private int onePageCount = 100;
    private SchoolInfoVo schoolInfoVo;
    /**
     * Raw picture rows from the server. onCreateView checks whether this list is empty to decide
     * between fetching again and redrawing from data already held.
     */
    private ArrayList<SchoolPicVo> pics = new ArrayList<>();
    /**
     * Entries shown in each group: server-side keys or URLs from getSchool mixed with local file
     * paths picked by the user. Groups 0–3 correspond to the server types "10", "20", "30" and
     * "40".
     */
    private ArrayList<String> pics0 = new ArrayList<>();
    private ArrayList<String> pics1 = new ArrayList<>();
    private ArrayList<String> pics2 = new ArrayList<>();
    private ArrayList<String> pics3 = new ArrayList<>();
    /**
     * Local paths picked in this edit session that still have to be uploaded. Each is a subset of
     * the matching pics list, and editSchoolPics uses it to tell new entries from existing ones.
     */
    private ArrayList<String> addPics0 = new ArrayList<>();//要上传的图片
    private ArrayList<String> addPics1 = new ArrayList<>();//要上传的图片
    private ArrayList<String> addPics2 = new ArrayList<>();//要上传的图片
    private ArrayList<String> addPics3 = new ArrayList<>();//要上传的图片

    /**
     * Passed to the picker as max_select_count for the matching group.
     */
    private int canAddCount0 = 5;
    private int canAddCount1 = 5;
    private int canAddCount2 = 5;
    private int canAddCount3 = 5;

    private DisplayImageOptions options;
    /**
     * Upload keys collected as uploads succeed. When its size equals the total size of the four
     * pending lists, the completion handler posts 201.
     */
    ArrayList<String> keys = new ArrayList<>();
    /**
     * Built once in initQiNiuSDK and reused for every upload started by updateFiles.
     */
    private UploadManager uploadManager;
    /**
     * 当前服务器上已存在的 + 此次编辑新图片keys，用分号;分隔，每一个key前拼接该分组值,每个分组内的七牛key值用逗号,分隔<br>
     * 例如：10|keyString1,keyString2;20|keyString3,keyString4;30|keyString5,keyString6<br/>
     * 如果某个分组没有图片，则置为空paramValue="10|;20|keyString3;30|keyString4"<br/>
     */
    private String editPicKeys0 = "10|";
    /**
     * Each group string starts as its three-character prefix, so length() == 3 means no entry has
     * been appended yet and no comma is needed. For example, "20|" becomes "20|k1" and then
     * "20|k1,k2".
     */
    private String editPicKeys1 = "20|";
    private String editPicKeys2 = "30|";
    private String editPicKeys3 = "40|";
    /**
     * The four group strings joined with ";", posted by editSchoolPics as the sceneries parameter.
     */
    private String editAllPicKeys = "";

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the fragment. HTTP and upload callbacks post codes here, and all view updates happen
     * in this method. A code with no case, such as the 600 sent after the upload token is stored,
     * does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    tv_school_name.setText(schoolInfoVo.getName());//学校名称
                    tv_school_address.setText(schoolInfoVo.getAddr());//学校地址

                    // A portrait containing "http" is loaded as a full URL. Otherwise it is
                    // treated as a relative path, so "a.jpg" is loaded from
                    // Urls.URL_GET_PIC_BASE_URL + "a.jpg".
                    if (schoolInfoVo.getPortrait().contains("http")) {
                        ImageLoader.getInstance().displayImage(schoolInfoVo.getPortrait(), iv_head, options);
                    } else {
                        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + schoolInfoVo.getPortrait(), iv_head, options);
                    }
                    // getSchool has just filled all four lists, so every grid is redrawn in full.
                    adapter_scenery.notifyDataSetChanged();
                    adapter_culture.notifyDataSetChanged();
                    adapter_room.notifyDataSetChanged();
                    adapter_student.notifyDataSetChanged();

                    CustomLoadingDialog.dismissDialog();
                    break;
                case 201://图片上传完成，提交图片信息
                    // Every upload has finished. keys is emptied so the next save counts from
                    // zero. The group strings are not reset here because they already hold the new
                    // keys that sendPicsToQiniu appended; editSchoolPics adds the old entries
                    // after them.
                    keys.clear();
                    editAllPicKeys = "";
                    editSchoolPics();
                    break;
                case 202://刷新
                    CustomLoadingDialog.dismissDialog();
                    // The save succeeded, so the label goes back to the edit text and edit mode
                    // ends before the grids are redrawn.
                    tv_right.setText(R.string.group_members_edit);
                    isEditStatus = false;

                    adapter_scenery.notifyDataSetChanged();
                    adapter_culture.notifyDataSetChanged();
                    adapter_room.notifyDataSetChanged();
                    adapter_student.notifyDataSetChanged();
                    break;
                case 404://token过期，跳转到登录页
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // The server reported the login as invalid (mapped from HTTP 401 in
                    // getSchool). Both stored tokens are cleared, a "logout" broadcast is sent,
                    // and the hosting activity is closed.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 402:
                    CustomLoadingDialog.dismissDialog();
                    break;
            }
        }
    };

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set first because init uses containerActivity as the context for the layout managers and
        // adapters.
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ME_INFO_MY_SCHOOL;
        // Inflated without a parent, so the layout is not attached here; the returned view is
        // attached by the fragment machinery.
        view = inflater.inflate(R.layout.fragment_my_school, null);
        try {
            // Order matters: the views must exist before any 200 message touches them, and the
            // upload manager must exist before any save. The token request runs asynchronously and
            // only stores its result in preferences.
            init();
            initImageLoader();
            initQiNiuSDK();
            getQINIUToken();

            // A fresh instance has an empty list and fetches from the server. If the view is
            // recreated on an instance that already holds rows, the held data is redrawn instead
            // of being fetched and appended again.
            if (pics == null || pics.size() == 0) {
                getSchool();
            } else {
                handler.sendEmptyMessage(200);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Restores the activity's current-screen tag each time this fragment returns to the
        // foreground.
        containerActivity.currentFragmentTag = FragmentTag.ME_INFO_MY_SCHOOL;
        super.onResume();
    }

    /**
     * 初始化的一些操作
     */
    private void init() {
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
        tv_school_address = (TextView) view.findViewById(R.id.tv_school_address);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        rv_scenery = (RecyclerView) view.findViewById(R.id.rv_scenery);
        rv_culture = (RecyclerView) view.findViewById(R.id.rv_culture);
        rv_room = (RecyclerView) view.findViewById(R.id.rv_room);
        rv_student = (RecyclerView) view.findViewById(R.id.rv_student);
        ibtn_scenery = (ImageButton) view.findViewById(R.id.ibtn_scenery);
        ibtn_cultuure = (ImageButton) view.findViewById(R.id.ibtn_culture);
        ibtn_room = (ImageButton) view.findViewById(R.id.ibtn_room);
        ibtn_student = (ImageButton) view.findViewById(R.id.ibtn_student);
        // The add buttons are clickable but start hidden; they appear only when the tv_right
        // branch of onClick enters edit mode.
        ibtn_scenery.setOnClickListener(this);
        ibtn_cultuure.setOnClickListener(this);
        ibtn_room.setOnClickListener(this);
        ibtn_student.setOnClickListener(this);
        ibtn_scenery.setVisibility(View.GONE);
        ibtn_cultuure.setVisibility(View.GONE);
        ibtn_room.setVisibility(View.GONE);
        ibtn_student.setVisibility(View.GONE);

        // Five columns fit a full group on one row, which matches the five picture fields per
        // server row and the limit of five passed to the picker.
        rv_scenery.setLayoutManager(new GridLayoutManager(containerActivity, 5));//网格显示，每行5张
        rv_culture.setLayoutManager(new GridLayoutManager(containerActivity, 5));//网格显示，每行5张
        rv_room.setLayoutManager(new GridLayoutManager(containerActivity, 5));//网格显示，每行5张
        rv_student.setLayoutManager(new GridLayoutManager(containerActivity, 5));//网格显示，每行5张
        // The delete callbacks carry no state of their own. The group is identified by the 0–3 tag
        // that delete switches on, which matches the indexes given to the adapters below.
        DeleteCallBack callBack0 = new DeleteCallBack();
        DeleteCallBack callBack1 = new DeleteCallBack();
        DeleteCallBack callBack2 = new DeleteCallBack();
        DeleteCallBack callBack3 = new DeleteCallBack();
        adapter_scenery = new MySchoolAdapter(containerActivity, pics0, 0, callBack0);
        adapter_culture = new MySchoolAdapter(containerActivity, pics1, 1, callBack1);
        adapter_room = new MySchoolAdapter(containerActivity, pics2, 2, callBack2);
        adapter_student = new MySchoolAdapter(containerActivity, pics3, 3, callBack3);
        rv_scenery.setAdapter(adapter_scenery);
        rv_culture.setAdapter(adapter_culture);
        rv_room.setAdapter(adapter_room);
        rv_student.setAdapter(adapter_student);

        // Five columns with spacing 2 and no outer edge gap, used for all four grids.
        boolean includeEdge = false;
        int spanCount = 5;
        int spacing = 2;
        rv_scenery.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        rv_culture.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        rv_room.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        rv_student.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
    }

    /**
     * 获取学校
     */
    private void getSchool() {
        // The loading dialog opened here is closed by the handler on code 200, 400 or 404.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("last_id", "");
        params.put("page_size", onePageCount);
        // The Authorization header is set on the shared client from the stored login token before
        // each request; an empty string is sent if none is stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_SCHOOL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResMySchoolVo result;
                try {
                    result = LoganSquare.parse(new String(responseBody), ResMySchoolVo.class);
                    // Success needs code "200" and a message equal to "ok", ignoring case. Any
                    // other reply posts 400, which only closes the dialog.
                    if (result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        schoolInfoVo = result.getData().getSchool_info();
                        pics = result.getData().getSchool_pics();

                        // Each row has a type and up to five picture fields; empty fields are
                        // skipped. For example, a row of type "20" with pic1 "a", pic2 "" and pic3
                        // "b" adds "a" and then "b" to pics1. Rows of any other type are ignored.
                        for (int i = 0; i < pics.size(); i++) {
                            SchoolPicVo vo = pics.get(i);
                            if (vo.getSchool_extension_type().equals("10")) {
                                if (!vo.getPic1().isEmpty())
                                    pics0.add(vo.getPic1());
                                if (!vo.getPic2().isEmpty())
                                    pics0.add(vo.getPic2());
                                if (!vo.getPic3().isEmpty())
                                    pics0.add(vo.getPic3());
                                if (!vo.getPic4().isEmpty())
                                    pics0.add(vo.getPic4());
                                if (!vo.getPic5().isEmpty())
                                    pics0.add(vo.getPic5());
                            } else if (vo.getSchool_extension_type().equals("20")) {
                                if (!vo.getPic1().isEmpty())
                                    pics1.add(vo.getPic1());
                                if (!vo.getPic2().isEmpty())
                                    pics1.add(vo.getPic2());
                                if (!vo.getPic3().isEmpty())
                                    pics1.add(vo.getPic3());
                                if (!vo.getPic4().isEmpty())
                                    pics1.add(vo.getPic4());
                                if (!vo.getPic5().isEmpty())
                                    pics1.add(vo.getPic5());
                            } else if (vo.getSchool_extension_type().equals("30")) {
                                if (!vo.getPic1().isEmpty())
                                    pics2.add(vo.getPic1());
                                if (!vo.getPic2().isEmpty())
                                    pics2.add(vo.getPic2());
                                if (!vo.getPic3().isEmpty())
                                    pics2.add(vo.getPic3());
                                if (!vo.getPic4().isEmpty())
                                    pics2.add(vo.getPic4());
                                if (!vo.getPic5().isEmpty())
                                    pics2.add(vo.getPic5());
                            } else if (vo.getSchool_extension_type().equals("40")) {
                                if (!vo.getPic1().isEmpty())
                                    pics3.add(vo.getPic1());
                                if (!vo.getPic2().isEmpty())
                                    pics3.add(vo.getPic2());
                                if (!vo.getPic3().isEmpty())
                                    pics3.add(vo.getPic3());
                                if (!vo.getPic4().isEmpty())
                                    pics3.add(vo.getPic4());
                                if (!vo.getPic5().isEmpty())
                                    pics3.add(vo.getPic5());
                            }
                        }
                        // Posted only after all four lists are filled, so the handler's redraw
                        // sees the complete data.
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }

                Log.d("", "getSchool()..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getSchool()..fail-->statusCode=" + statusCode + "...result=" + (responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 becomes code 404, which logs the user out; every other failure becomes
                // 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibtn_scenery:
                // Opens the multi-image picker for group 0 with the camera allowed, at most
                // canAddCount0 selections, and the current entries preselected. Request code 100
                // selects the pics0 branch in onActivityResult.
                Intent intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", canAddCount0);
                // 选择模式
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                // 默认选择
                intent.putStringArrayListExtra("default_list", pics0);
                startActivityForResult(intent, 100);
                break;
            case R.id.ibtn_culture:
                // Same picker setup for group 1; request code 101 returns to the pics1 branch.
                Intent intent1 = new Intent(containerActivity, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent1.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent1.putExtra("max_select_count", canAddCount1);
                // 选择模式
                intent1.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                // 默认选择
                intent1.putStringArrayListExtra("default_list", pics1);
                startActivityForResult(intent1, 101);
                break;
            case R.id.ibtn_room:
                // Same picker setup for group 2; request code 102 returns to the pics2 branch.
                Intent intent2 = new Intent(containerActivity, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent2.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent2.putExtra("max_select_count", canAddCount2);
                // 选择模式
                intent2.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                // 默认选择
                intent2.putStringArrayListExtra("default_list", pics2);
                startActivityForResult(intent2, 102);
                break;
            case R.id.ibtn_student:
                // Same picker setup for group 3; request code 103 returns to the pics3 branch.
                Intent intent3 = new Intent(containerActivity, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent3.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent3.putExtra("max_select_count", canAddCount3);
                // 选择模式
                intent3.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                // 默认选择
                intent3.putStringArrayListExtra("default_list", pics3);
                startActivityForResult(intent3, 103);
                break;
            case R.id.tv_right:
                // The first tap enters edit mode: the label switches to the save text and the four
                // add buttons appear.
                if (!isEditStatus) {
                    tv_right.setText(R.string.group_members_save);
                    isEditStatus = true;
                    ibtn_scenery.setVisibility(View.VISIBLE);
                    ibtn_cultuure.setVisibility(View.VISIBLE);
                    ibtn_room.setVisibility(View.VISIBLE);
                    ibtn_student.setVisibility(View.VISIBLE);
                } else {
                    // The second tap saves: edit mode ends, the add buttons hide, and the pending
                    // pictures are uploaded before the picture list is submitted.
                    isEditStatus = false;
                    ibtn_scenery.setVisibility(View.GONE);
                    ibtn_cultuure.setVisibility(View.GONE);
                    ibtn_room.setVisibility(View.GONE);
                    ibtn_student.setVisibility(View.GONE);
                    //去上传图片到七牛服务器
                    //先获取旧的，再添加新keys的值
                    CustomLoadingDialog.instance(containerActivity, "");
                    CustomLoadingDialog.showDialog();
                    // Resets the counters and the group strings to their bare prefixes so that
                    // this save builds each string from scratch.
                    keys.clear();
                    editAllPicKeys = "";
                    editPicKeys0 = "10|";
                    editPicKeys1 = "20|";
                    editPicKeys2 = "30|";
                    editPicKeys3 = "40|";
                    // Uploads start only if a non-empty upload token is stored, meaning
                    // getQINIUToken has already succeeded.
                    if (SharedPrefsUtil.getValue(containerActivity, "token", "image_token", "") != null && !StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null))) {
                        // Only groups with pending files are uploaded. Their new keys are appended
                        // to the group strings in the same loop that starts each upload.
                        if (addPics0.size() > 0)
                            sendPicsToQiniu(addPics0, 0);
                        if (addPics1.size() > 0)
                            sendPicsToQiniu(addPics1, 1);
                        if (addPics2.size() > 0)
                            sendPicsToQiniu(addPics2, 2);
                        if (addPics3.size() > 0)
                            sendPicsToQiniu(addPics3, 3);

                        // Nothing to upload, for example when pictures were only deleted, so the
                        // list is submitted directly without waiting for a 201.
                        if (addPics0.size() == 0 && addPics1.size() == 0 && addPics2.size() == 0 && addPics3.size() == 0) {
                            editSchoolPics();
                        }
                    } else {//没有上传token
                        // Without a token, nothing is uploaded or submitted; code 402 only closes
                        // the dialog.
                        Toast.makeText(containerActivity, "上传失败", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(402);
                    }
                }
                // Runs on both taps, so the existing items redraw for the new mode.
                adapter_scenery.notifyItemRangeChanged(0, pics0.size());
                adapter_culture.notifyItemRangeChanged(0, pics1.size());
                adapter_room.notifyItemRangeChanged(0, pics2.size());
                adapter_student.notifyItemRangeChanged(0, pics3.size());
                break;
        }
    }

    /**
     * The image loader is a process-wide singleton and is initialised only once. The display
     * options belong to this fragment: memory and disk caching, exact scaling, RGB_565 bitmaps at
     * two bytes per pixel, a cleared view before loading, and rounded corners with radius 7.
     */
    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(configuration);
        }

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(7))
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers are ignored. The request code selects the group whose lists receive
        // the picked paths.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // 获取返回的图片列表
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                // Paths already in the group are skipped, so preselected entries sent back by the
                // picker are not added twice. For example, with pics0 = [k1] and a result of [k1,
                // /x.jpg], pics0 becomes [k1, /x.jpg] and addPics0 becomes [/x.jpg].
                for (String url : paths) {//获取到的图片url添加到list，更新adapter
                    if (!pics0.contains(url)) {
                        pics0.add(url);
                        addPics0.add(url);
                    }
                }
                adapter_scenery.notifyDataSetChanged();
                //添加成功后，图片数达到5，无法继续添加。
                if (pics0.size() == 5) {
                    ibtn_scenery.setVisibility(View.GONE);
                }
            } else if (requestCode == 101) {
                // 获取返回的图片列表
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                // Same merge for group 1 into pics1 and addPics1.
                for (String url : paths) {//获取到的图片url添加到list，更新adapter
                    if (!pics1.contains(url)) {
                        pics1.add(url);
                        addPics1.add(url);
                    }
                }
                adapter_culture.notifyDataSetChanged();
                //添加成功后，图片数达到5，无法继续添加。
                if (pics1.size() == 5) {
                    ibtn_cultuure.setVisibility(View.GONE);
                }
            } else if (requestCode == 102) {
                // 获取返回的图片列表
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                // Same merge for group 2 into pics2 and addPics2.
                for (String url : paths) {//获取到的图片url添加到list，更新adapter
                    if (!pics2.contains(url)) {
                        pics2.add(url);
                        addPics2.add(url);
                    }
                }
                adapter_room.notifyDataSetChanged();
                //添加成功后，图片数达到5，无法继续添加。
                if (pics2.size() == 5) {
                    ibtn_room.setVisibility(View.GONE);
                }
            } else if (requestCode == 103) {
                // 获取返回的图片列表
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                // Same merge for group 3 into pics3 and addPics3.
                for (String url : paths) {//获取到的图片url添加到list，更新adapter
                    if (!pics3.contains(url)) {
                        pics3.add(url);
                        addPics3.add(url);
                    }
                }
                adapter_student.notifyDataSetChanged();
                //添加成功后，图片数达到5，无法继续添加。
                if (pics3.size() == 5) {
                    ibtn_student.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 获取QINIU
     */
    private void getQINIUToken() {
        // Fetches an upload token with the login token in the Authorization header and stores it
        // under "image_token", which the save branch of onClick and sendPicsToQiniu read later.
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResQiniuTokenVo result;
                try {
                    result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token", result.getData().getUpload_token());

                        // Nothing in the handler reacts to 600; the stored preference is the only
                        // result that matters.
                        handler.sendEmptyMessage(600);
                    } else {
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("", "getQINIUToken..success-->statusCode=" + statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getQINIUToken..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(402);
            }
        });
    }

    /**
     * 初始化七牛的sdk
     */
    private void initQiNiuSDK() {
        // Files larger than 512 KB are uploaded in 256 KB chunks. The connect timeout is 10 s, the
        // response timeout is 60 s, and uploads go to zone0.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)        //分片上传时，每片的大小
                .putThreshhold(512 * 1024)    // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时，10秒
                .responseTimeout(60)          // 服务器响应超时，60秒
                .zone(Zone.zone0)        // 设置七牛云存储上传点
                .build();
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);
    }

    /**
     * 根据保存在手机本地的路径读取到图片上传七牛
     *
     * @param picPath 客户端保存的图片路径
     * @param key     图片上传对应的key
     * @param token   token
     */
    private void updateFiles(String picPath, String key, String token) {
        // Starts an asynchronous upload of the local file under the given key. The outcome arrives
        // in upCompletionHandler, and no extra upload options are passed.
        uploadManager.put(picPath, key, token, upCompletionHandler, null);
    }

    /**
     * 上传完成的listener
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        // Called once per started upload with that upload's key and result.
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            //res包含hash、key等信息，具体字段取决于上传策略的设置
            Log.d("getQINIUToken", "getQINIUToken-->complete...key=" + key);
            // A failed upload is not counted. The count then cannot reach the total, so no 201
            // follows and the picture list is not submitted for this save.
            if (!info.isOK()) {//上传失败，不提交
                Toast.makeText(containerActivity, "上传失败", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(402);
                return;
            }
            keys.add(key);
            // The expected total is the combined size of the pending lists. For example, with 2,
            // 0, 1 and 0 pending files, the third success posts 201.
            if (keys.size() == (addPics0.size() + addPics1.size() + addPics2.size() + addPics3.size())) {
                handler.sendEmptyMessage(201);
            }
            Log.d("getQINIUToken", "getQINIUToken-->complete...keys.size=" + keys.size());
        }
    };

    /**
     * 发送到七牛图片数据
     */
    private void sendPicsToQiniu(ArrayList<String> addPics, int tag) {
        //上传每张图片，并把生成的key拼接到对应分组的editPicKeys
        if (addPics != null && addPics.size() > 0) {
            // i numbers the files within one group, and tag separates the groups, which may read
            // the same millisecond. Group 1's first file gets "school/android<millis>_1_0".
            int i = 0;
            for (String p : addPics) {
                String key = "school/android" + System.currentTimeMillis() + "_" + tag + "_" + i;
                updateFiles(p, key, SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
                ++i;
                // The key is recorded in the group string when the upload starts, not when it
                // completes.
                if (tag == 0) {
                    if (editPicKeys0.length() == 3)
                        editPicKeys0 += key;
                    else
                        editPicKeys0 += "," + key;
                } else if (tag == 1) {
                    if (editPicKeys1.length() == 3)
                        editPicKeys1 += key;
                    else
                        editPicKeys1 += "," + key;
                } else if (tag == 2) {
                    if (editPicKeys2.length() == 3)
                        editPicKeys2 += key;
                    else
                        editPicKeys2 += "," + key;
                } else if (tag == 3) {
                    if (editPicKeys3.length() == 3)
                        editPicKeys3 += key;
                    else
                        editPicKeys3 += "," + key;
                }
            }
        } else
            Toast.makeText(containerActivity, "上传图片不能为空", Toast.LENGTH_SHORT).show();
    }

    /**
     * 编辑提交学校图片信息
     */
    private void editSchoolPics() {
        // Appends every shown entry that is not a pending local path, meaning an entry already on
        // the server, after any new keys. For example, pics1 = [k1, /a.jpg] with addPics1 =
        // [/a.jpg] turns "20|n1" into "20|n1,k1". A group left empty stays at its bare prefix,
        // such as "20|".
        if (pics0.size() > 0)
            for (String url : pics0) {
                if (!addPics0.contains(url)) {
                    if (editPicKeys0.length() == 3) {
                        editPicKeys0 += url;
                    } else {
                        editPicKeys0 += ("," + url);
                    }
                }
            }
        if (pics1.size() > 0)
            for (String url : pics1) {
                if (!addPics1.contains(url)) {
                    if (editPicKeys1.length() == 3) {
                        editPicKeys1 += url;
                    } else {
                        editPicKeys1 += ("," + url);
                    }
                }
            }
        if (pics2.size() > 0)
            for (String url : pics2) {
                if (!addPics2.contains(url)) {
                    if (editPicKeys2.length() == 3) {
                        editPicKeys2 += url;
                    } else {
                        editPicKeys2 += ("," + url);
                    }
                }
            }
        if (pics3.size() > 0)
            for (String url : pics3) {
                if (!addPics3.contains(url)) {
                    if (editPicKeys3.length() == 3) {
                        editPicKeys3 += url;
                    } else {
                        editPicKeys3 += ("," + url);
                    }
                }
            }
        // For example, "10|;20|n1,k1;30|;40|k2"; each empty group keeps its prefix so that every
        // segment is still present.
        editAllPicKeys = editPicKeys0 + ";" + editPicKeys1 + ";" + editPicKeys2 + ";" + editPicKeys3;
        Log.d("", "editSchoolPics()....editAllPicKeys=" + editAllPicKeys);
        //update pics
        RequestParams params = new RequestParams();
        // The whole picture set for all groups is posted in one request; entries removed from the
        // pics lists are simply absent from it.
        params.put("sceneries", editAllPicKeys);
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_EDIT_SCHOOL_PIC, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                BaseResultVo result;
                try {
                    result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Success posts 202, which ends edit mode and redraws the grids. Any other
                    // reply posts 402, which only closes the dialog. Parse errors are only
                    // printed.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(202);
                    } else {
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("", "editSchoolPics()..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "editSchoolPics()..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)) + "...--->addAllPicKeys=" + editAllPicKeys);
                // A transport failure posts 402, which only closes the dialog.
                handler.sendEmptyMessage(402);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static edit flag so a new instance of this screen starts out of edit mode.
        isEditStatus = false;
    }

    /**
     * Receives picture edits from the adapters. add does nothing, and delete updates the
     * fragment's lists.
     */
    class DeleteCallBack implements PicsEditCallback {

        @Override
        public void add(String url, int tag) {
        }

        @Override
        public void delete(String url, int tag) {
            // The tag selects the group. The entry is removed from the shown list and, if it was
            // pending, from the upload list as well, so it is neither uploaded nor included in the
            // next save. Deleting an existing server entry only drops it from the list that
            // editSchoolPics sends.
            switch (tag) {
                case 0://adapter_scenery
                    if (pics0.contains(url)) {
                        pics0.remove(url);
                        adapter_scenery.notifyDataSetChanged();
                        if (addPics0.contains(url))
                            addPics0.remove(url);
                    }
                    break;
                case 1://adapter_culture
                    if (pics1.contains(url)) {
                        pics1.remove(url);
                        adapter_culture.notifyDataSetChanged();
                        if (addPics1.contains(url))
                            addPics1.remove(url);
                    }
                    break;
                case 2://adapter_room
                    if (pics2.contains(url)) {
                        pics2.remove(url);
                        adapter_room.notifyDataSetChanged();
                        if (addPics2.contains(url))
                            addPics2.remove(url);
                    }
                    break;
                case 3://adapter_student
                    if (pics3.contains(url)) {
                        pics3.remove(url);
                        adapter_student.notifyDataSetChanged();
                        if (addPics3.contains(url))
                            addPics3.remove(url);
                    }
                    break;
            }
        }
    }
}
