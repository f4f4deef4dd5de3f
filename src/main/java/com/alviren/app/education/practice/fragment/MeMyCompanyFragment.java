/*
 * Shows a company profile with four picture groups and lets the user add or remove pictures, then
 * saves the result. onCreateView builds the views and sets up the image loader and the Qiniu
 * upload manager. It then requests an upload token and the company data, and the network callbacks
 * post result codes to the handler, which updates the views. The four pics lists are the live
 * backing lists of the grid adapters, so every change to them is followed by an adapter notify.
 * Saving runs in order: pending local pictures are uploaded, each finished upload adds its key,
 * and once every pending picture is counted the handler calls editCompanyPics, which posts all
 * four groups as one string.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.MyCompanyAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.alviren.app.education.practice.responseVo.ResMyCompanyPicsVo;
import com.alviren.app.education.practice.responseVo.ResQiniuTokenVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.view.GridSpacingItemDecoration;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyCompanyInfoVo;
import com.alviren.app.education.practice.vo.MyCompanyPicVo;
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
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

public class MeMyCompanyFragment extends ContainerBaseFragment {
    /**
     * The add buttons and the grids are bound in init(); after that, views are only written from
     * the handler or from click and result callbacks.
     */
    private TextView tv_right, tv_school_name,tv_school_address,tv_scenery,tv_culture,tv_room,tv_student,tv_contact_name,tv_contact_mobile;
    private LinearLayout layout_contact;
    private ImageButton ibtn_scenery,ibtn_cultuure,ibtn_room,ibtn_student;
    private ImageView iv_head,iv_contact;
    private View view;
    private RecyclerView rv_scenery,rv_culture,rv_room,rv_student;
    private MyCompanyAdapter adapter_scenery,adapter_culture,adapter_room,adapter_student;
    /**
     * Sent as page_size in getCompany(), so one request asks for up to 100 picture records.
     */
    private int onePageCount = 100;
    /**
     * Static, so every instance of this fragment shares it; onDestroy resets it to false so a new
     * instance starts in view mode.
     */
    public static boolean isEditStatus = false;
    private MyCompanyInfoVo companyInfoVo;
    /**
     * Raw picture records from the last company response; an empty list means nothing is loaded
     * yet, which onCreateView checks before fetching.
     */
    private ArrayList<MyCompanyPicVo> pics = new ArrayList<>();
    /**
     * Display lists for groups 0 to 3. Each holds server values from getCompany plus local file
     * paths picked in onActivityResult, and is handed to that group's adapter.
     */
    private ArrayList<String> pics0=new ArrayList<>();
    private ArrayList<String> pics1=new ArrayList<>();
    private ArrayList<String> pics2=new ArrayList<>();
    private ArrayList<String> pics3=new ArrayList<>();
    /**
     * Local paths picked but not yet uploaded, one list per group; each is also present in the
     * matching display list.
     */
    private ArrayList<String> addPics0=new ArrayList<>();
    private ArrayList<String> addPics1=new ArrayList<>();
    private ArrayList<String> addPics2=new ArrayList<>();
    private ArrayList<String> addPics3=new ArrayList<>();
    /**
     * Passed as the selector's maximum selection count for each group.
     */
    private int canAddCount0=5,canAddCount1=5,canAddCount2=5,canAddCount3=5;
    /**
     * Keys of finished uploads; its size is compared with the total pending count to know when
     * every upload has completed.
     */
    ArrayList<String> keys = new ArrayList<>();
    private UploadManager uploadManager;
    /**
     * Per-group save strings, each a two-digit group prefix and a bar followed by comma-separated
     * entries; the prefixes match the extension types sorted in getCompany. editAllPicKeys is the
     * four strings joined with semicolons.
     */
    private String editPicKeys0="10|", editPicKeys1="20|",editPicKeys2="30|",editPicKeys3="40|",editAllPicKeys="";

    /**
     * Registers this fragment as current in the container, binds the views and starts both network
     * requests. Any exception during setup is printed and the inflated view is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 在activity中找到fragment，通过fragment里的activity调用方法
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ME_MY_COMPANY;
        // Inflated with no parent, so the layout's root parameters are not applied from a
        // container.
        view = inflater.inflate(R.layout.fragment_my_school, null);
        try{
            init();
            initImageLoader();
            initQiNiuSDK();
            // Requested before any save so the upload token is already in preferences when the
            // user presses save.
            getQINIUToken();

            // Fetches only when nothing is loaded yet, so a recreated view does not append the
            // same pictures to pics0..pics3 again; a recreated view shows what is loaded.
            if(pics==null||pics.size()==0){
                getCompany();
            }else{
                handler.sendEmptyMessage(200);
            }

        }catch (Exception e){
            // An exception here leaves later setup steps undone, because they run in sequence
            // inside one try.
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Set again on resume so the container shows this fragment as current after returning from
        // the image selector or another screen.
        containerActivity.currentFragmentTag = FragmentTag.ME_MY_COMPANY;
        super.onResume();
    }

    /**
     * Finds all views and wires the four grids. Add buttons start hidden and only appear in edit
     * mode. Each adapter wraps the same list object the fragment later mutates.
     */
    private void init() {
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
        tv_school_address= (TextView) view.findViewById(R.id.tv_school_address);
        tv_scenery= (TextView) view.findViewById(R.id.tv_scenery);
        tv_culture= (TextView) view.findViewById(R.id.tv_culture);
        tv_room= (TextView) view.findViewById(R.id.tv_room);
        tv_student= (TextView) view.findViewById(R.id.tv_student);
        tv_contact_name= (TextView) view.findViewById(R.id.tv_contact_name);
        tv_contact_mobile= (TextView) view.findViewById(R.id.tv_contact_mobile);
        layout_contact= (LinearLayout) view.findViewById(R.id.layout_contact);
        layout_contact.setVisibility(View.VISIBLE);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        iv_contact= (ImageView) view.findViewById(R.id.iv_contact);

        rv_scenery= (RecyclerView) view.findViewById(R.id.rv_scenery);
        rv_culture= (RecyclerView) view.findViewById(R.id.rv_culture);
        rv_room= (RecyclerView) view.findViewById(R.id.rv_room);
        rv_student= (RecyclerView) view.findViewById(R.id.rv_student);

        ibtn_scenery= (ImageButton) view.findViewById(R.id.ibtn_scenery);
        ibtn_cultuure= (ImageButton) view.findViewById(R.id.ibtn_culture);
        ibtn_room= (ImageButton) view.findViewById(R.id.ibtn_room);
        ibtn_student= (ImageButton) view.findViewById(R.id.ibtn_student);

        tv_scenery.setText(containerActivity.getText(R.string.me_my_company_scenery));
        tv_culture.setText(containerActivity.getText(R.string.me_my_company_culture));
        tv_room.setText(containerActivity.getText(R.string.me_my_company_department));
        tv_student.setText(containerActivity.getText(R.string.me_my_company_friend));

        ibtn_scenery.setOnClickListener(this);
        ibtn_cultuure.setOnClickListener(this);
        ibtn_room.setOnClickListener(this);
        ibtn_student.setOnClickListener(this);

        // Hidden until the edit toggle in onClick shows them.
        ibtn_scenery.setVisibility(View.GONE);
        ibtn_cultuure.setVisibility(View.GONE);
        ibtn_room.setVisibility(View.GONE);
        ibtn_student.setVisibility(View.GONE);

        // Five columns, so a group holding the five-picture maximum fills one row.
        rv_scenery.setLayoutManager(new GridLayoutManager(containerActivity,5));
        rv_culture.setLayoutManager(new GridLayoutManager(containerActivity,5));
        rv_room.setLayoutManager(new GridLayoutManager(containerActivity,5));
        rv_student.setLayoutManager(new GridLayoutManager(containerActivity,5));

        // One callback per adapter; the adapter's group index 0 to 3 is passed back as the tag
        // that selects which lists to change.
        DeleteCallBack callBack0 = new DeleteCallBack();
        DeleteCallBack callBack1 = new DeleteCallBack();
        DeleteCallBack callBack2 = new DeleteCallBack();
        DeleteCallBack callBack3 = new DeleteCallBack();
        // The index given here is the tag DeleteCallBack switches on, so the list, index and
        // adapter must stay paired.
        adapter_scenery=new MyCompanyAdapter(containerActivity,pics0,0,callBack0);
        adapter_culture=new MyCompanyAdapter(containerActivity,pics1,1,callBack1);
        adapter_room=new MyCompanyAdapter(containerActivity,pics2,2,callBack2);
        adapter_student=new MyCompanyAdapter(containerActivity,pics3,3,callBack3);
        rv_scenery.setAdapter(adapter_scenery);
        rv_culture.setAdapter(adapter_culture);
        rv_room.setAdapter(adapter_room);
        rv_student.setAdapter(adapter_student);

        rv_scenery.addItemDecoration(new GridSpacingItemDecoration(5, 2, false));
        rv_culture.addItemDecoration(new GridSpacingItemDecoration(5, 2, false));
        rv_room.addItemDecoration(new GridSpacingItemDecoration(5, 2, false));
        rv_student.addItemDecoration(new GridSpacingItemDecoration(5, 2, false));
    }

    /**
     * Loads company info and pictures with a loading dialog shown. The callback fills
     * companyInfoVo and the four display lists, then posts 200 to show them, or 400 on a rejected
     * or unparsable reply.
     */
    private void getCompany() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();

        RequestParams params = new RequestParams();
        // An empty last_id with page_size 100 asks for the first page only; records past the first
        // 100 are not fetched.
        params.put("last_id", "");
        params.put("page_size", onePageCount);
        // The header is set on the shared client instance before each request, so the current
        // login token from preferences is sent.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_COMPANY,params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    ResMyCompanyPicsVo result = LoganSquare.parse(new String(responseBody), ResMyCompanyPicsVo.class);
                    // Accepted only when code is "200" and message is "ok" in any letter case;
                    // anything else posts 400, which just closes the dialog.
                    if(result.getCode().equals("200")&&result.getMessage().equalsIgnoreCase("ok")){
                        companyInfoVo = result.getData().getCompany_info();
                        // Replaces the records list, so onCreateView later sees it as loaded and
                        // skips a second fetch.
                        pics = result.getData().getCompany_pics();
                        int i=0;
                        // Sorts each record into a group by its extension type and copies its
                        // non-empty pic1 to pic5 in order. For example, a type "20" record with
                        // pic1 "a" and pic2 "" adds only "a" to pics1. Types other than the four
                        // listed are ignored.
                        for(MyCompanyPicVo vo: pics){
                            if(vo.getEnterprise_extension_type().equals("10")){//企业实景
                                if(!vo.getPic1().isEmpty()){
                                    pics0.add(vo.getPic1());
                                }
                                if(!vo.getPic2().isEmpty()){
                                    pics0.add(vo.getPic2());
                                }
                                if(!vo.getPic3().isEmpty()){
                                    pics0.add(vo.getPic3());
                                }
                                if(!vo.getPic4().isEmpty()){
                                    pics0.add(vo.getPic4());
                                }
                                if(!vo.getPic5().isEmpty()){
                                    pics0.add(vo.getPic5());
                                }
                            }else if(vo.getEnterprise_extension_type().equals("20")){//企业文化
                                if(!vo.getPic1().isEmpty()){
                                    pics1.add(vo.getPic1());
                                }
                                if(!vo.getPic2().isEmpty()){
                                    pics1.add(vo.getPic2());
                                }
                                if(!vo.getPic3().isEmpty()){
                                    pics1.add(vo.getPic3());
                                }
                                if(!vo.getPic4().isEmpty()){
                                    pics1.add(vo.getPic4());
                                }
                                if(!vo.getPic5().isEmpty()){
                                    pics1.add(vo.getPic5());
                                }
                            }else if(vo.getEnterprise_extension_type().equals("30")){
                                if(!vo.getPic1().isEmpty()){
                                    pics2.add(vo.getPic1());
                                }
                                if(!vo.getPic2().isEmpty()){
                                    pics2.add(vo.getPic2());
                                }
                                if(!vo.getPic3().isEmpty()){
                                    pics2.add(vo.getPic3());
                                }
                                if(!vo.getPic4().isEmpty()){
                                    pics2.add(vo.getPic4());
                                }
                                if(!vo.getPic5().isEmpty()){
                                    pics2.add(vo.getPic5());
                                }
                            }else if(vo.getEnterprise_extension_type().equals("40")){
                                if(!vo.getPic1().isEmpty()){
                                    pics3.add(vo.getPic1());
                                }
                                if(!vo.getPic2().isEmpty()){
                                    pics3.add(vo.getPic2());
                                }
                                if(!vo.getPic3().isEmpty()){
                                    pics3.add(vo.getPic3());
                                }
                                if(!vo.getPic4().isEmpty()){
                                    pics3.add(vo.getPic4());
                                }
                                if(!vo.getPic5().isEmpty()){
                                    pics3.add(vo.getPic5());
                                }
                            }
                            i++;
                        }
                        // Posted only after all four lists are filled, so the handler's adapter
                        // notifies see complete data.
                        handler.sendEmptyMessage(200);
                    }else{
                        handler.sendEmptyMessage(400);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getCompany()..success-->statusCode="+statusCode+"...list="+new String(responseBody));

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getCompany()..fail-->statusCode="+statusCode+"...result="+(responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });

    }

    /**
     * Created on the main thread. The network and upload callbacks post these codes here so that
     * views are only touched on that thread. 200 means loaded, 201 means all uploads are done, 202
     * means saved, 400 and 402 mean a rejected or failed call, and 404 means the company request
     * was refused with HTTP 401.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fills the header texts and both portraits, then refreshes all four grids. The
                // portrait paths are relative and get the base URL prefixed.
                case 200:
                    tv_school_name.setText(companyInfoVo.getName());
                    tv_school_address.setText(companyInfoVo.getAddr());
                    tv_contact_mobile.setText("联系电话："+companyInfoVo.getHr_phone());
                    tv_contact_name.setText("联系人："+companyInfoVo.getHr_name());
                    // Uses the shared options built in initImageLoader, so that method must run
                    // before the first 200 is handled.
                    ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+companyInfoVo.getPortrait(), iv_head, options);
                    ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+companyInfoVo.getHr_portrait(), iv_contact, options);

                    adapter_scenery.notifyDataSetChanged();
                    adapter_culture.notifyDataSetChanged();
                    adapter_room.notifyDataSetChanged();
                    adapter_student.notifyDataSetChanged();
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 402:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // A company request refused with HTTP 401 is treated as an expired login. Both
                // stored tokens are cleared, a "logout" broadcast is sent and the container
                // activity is closed.
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                // All uploads are done. keys is cleared so a later save counts from zero, and
                // editAllPicKeys is emptied before editCompanyPics rebuilds it.
                case 201:
                    keys.clear();
                    editAllPicKeys="";
                    editCompanyPics();
                    break;
                // Save succeeded: returns to view mode. The add buttons were already hidden when
                // save was pressed.
                case 202:
                    CustomLoadingDialog.dismissDialog();
                    tv_right.setText(R.string.group_members_edit);
                    isEditStatus=false;
                    adapter_scenery.notifyDataSetChanged();
                    adapter_culture.notifyDataSetChanged();
                    adapter_room.notifyDataSetChanged();
                    adapter_student.notifyDataSetChanged();
                break;
            }
        }
    };

    /**
     * The four add buttons open the multi-image selector with request codes 100 to 103, which
     * onActivityResult maps back to groups 0 to 3. tv_right toggles between edit mode and saving.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()){
            case R.id.ibtn_scenery:
                intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", canAddCount0);// 最大可选择图片数量
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);// 选择模式
                // Entries already in the group are passed as the default selection.
                intent.putStringArrayListExtra("default_list", pics0);// 默认选择
                startActivityForResult(intent, 100);
                break;
            case R.id.ibtn_culture:
                intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", canAddCount1);// 最大可选择图片数量
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);// 选择模式
                intent.putStringArrayListExtra("default_list", pics1);// 默认选择
                startActivityForResult(intent, 101);
                break;
            case R.id.ibtn_room:
                intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", canAddCount2);// 最大可选择图片数量
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);// 选择模式
                intent.putStringArrayListExtra("default_list", pics2);// 默认选择
                startActivityForResult(intent, 102);
                break;
            case R.id.ibtn_student:
                intent = new Intent(containerActivity, MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", canAddCount3);// 最大可选择图片数量
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);// 选择模式
                intent.putStringArrayListExtra("default_list", pics3);// 默认选择
                startActivityForResult(intent, 103);
                break;
            // The first press enters edit mode and shows the add buttons. The second press hides
            // them, shows the dialog and starts uploading or saving.
            case R.id.tv_right:
                if(!isEditStatus){
                    tv_right.setText(R.string.group_members_save);
                    isEditStatus=true;
                    ibtn_scenery.setVisibility(View.VISIBLE);
                    ibtn_cultuure.setVisibility(View.VISIBLE);
                    ibtn_room.setVisibility(View.VISIBLE);
                    ibtn_student.setVisibility(View.VISIBLE);
                }else{
                    isEditStatus=false;
                    ibtn_scenery.setVisibility(View.GONE);
                    ibtn_cultuure.setVisibility(View.GONE);
                    ibtn_room.setVisibility(View.GONE);
                    ibtn_student.setVisibility(View.GONE);
                    CustomLoadingDialog.instance(containerActivity, "");
                    CustomLoadingDialog.showDialog();
                    // Cleared here as well as in the 201 case, so a count left over from an upload
                    // round that failed does not add to this one.
                    keys.clear();
                    // The group strings are reset to their bare prefixes before any upload.
                    // sendPicsToQiniu() and editCompanyPics() only append to them, so stale keys
                    // from an earlier save would otherwise be sent again.
                    editAllPicKeys="";
                    editPicKeys0="10|";
                    editPicKeys1="20|";
                    editPicKeys2="30|";
                    editPicKeys3="40|";
                    // The upload and save steps run only when an upload token from getQINIUToken()
                    // is stored; without one the dialog closes with a failure toast.
                    if((SharedPrefsUtil.getValue(containerActivity, "token", "image_token", "")!=null) && (!StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null)))){
                        // Uploads for all groups start together. upCompletionHandler counts
                        // completions across groups, so the save waits for all of them whatever
                        // order they finish in.
                        if(addPics0.size()>0){
                            sendPicsToQiniu(addPics0,0);
                        }
                        if(addPics1.size()>0){
                            sendPicsToQiniu(addPics1,1);
                        }
                        if(addPics2.size()>0){
                            sendPicsToQiniu(addPics2,2);
                        }
                        if(addPics3.size()>0){
                            sendPicsToQiniu(addPics3,3);
                        }
                        // With nothing pending there is nothing to upload, so the save is sent
                        // directly and keeps only the pictures already stored.
                        if(addPics0.size()==0&&addPics1.size()==0&&addPics2.size()==0&&addPics3.size()==0){
                            editCompanyPics();
                        }
                    }else{
                        Toast.makeText(containerActivity,"上传失败", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(402);
                    }
                }
                // Rebinds every item in each group after the mode switch, so the grids are redrawn
                // in the new mode.
                adapter_scenery.notifyItemRangeChanged(0, pics0.size());
                adapter_culture.notifyItemRangeChanged(0, pics1.size());
                adapter_room.notifyItemRangeChanged(0, pics2.size());
                adapter_student.notifyItemRangeChanged(0, pics3.size());
                break;
        }
    }

    /**
     * Shared display settings for the portraits, built in initImageLoader.
     */
    private DisplayImageOptions options;
    /**
     * Initializes the global ImageLoader only once, since it is process-wide, then builds display
     * options. These options cache in memory and on disk, scale exactly, decode as RGB_565 to use
     * half the memory of ARGB_8888, clear the view before loading, and round the corners.
     */
    private void initImageLoader(){
        if(!ImageLoader.getInstance().isInited()){
            // Create global configuration and initialize ImageLoader with this config
            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(config);
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    /**
     * Handles the selector's result. Each picked path not already in the group is added both to
     * the display list and to the pending-upload list for that group. A cancelled selector or any
     * other request code changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "MeMyCompanyFragment......requestCode==" + requestCode+"...resultCode="+resultCode);
        // 处理返回的图像列表
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                List<String> list = data.getStringArrayListExtra("select_result");
                for (String str : list) {
                    // The containment check keeps a re-selected path from being listed twice or
                    // uploaded twice.
                    if (!pics0.contains(str)) {// 不包含此字符串则添加
                        pics0.add(str);
                        addPics0.add(str);
                    }
                }
                adapter_scenery.notifyDataSetChanged();
                // Hides the add button once the group holds five entries. For example, 3 loaded
                // pictures plus 2 newly picked paths give 5, and the button disappears.
                if (pics0.size() == 5) {
                    ibtn_scenery.setVisibility(View.GONE);
                }
            } else if (requestCode == 101) {
                List<String> list = data.getStringArrayListExtra("select_result");
                for (String str : list) {
                    if (!pics1.contains(str)) {// 不包含此字符串则添加
                        pics1.add(str);
                        addPics1.add(str);
                    }
                }
                adapter_culture.notifyDataSetChanged();
                if (pics1.size() == 5) {
                    ibtn_cultuure.setVisibility(View.GONE);
                }
            } else  if (requestCode == 102) {
                List<String> list = data.getStringArrayListExtra("select_result");
                for (String str : list) {
                    if (!pics2.contains(str)) {// 不包含此字符串则添加
                        pics2.add(str);
                        addPics2.add(str);
                    }
                }
                adapter_room.notifyDataSetChanged();
                if (pics2.size() == 5) {
                    ibtn_room.setVisibility(View.GONE);
                }
            } else  if (requestCode == 103) {
                List<String> list = data.getStringArrayListExtra("select_result");
                for (String str : list) {
                    if (!pics3.contains(str)) {// 不包含此字符串则添加
                        pics3.add(str);
                        addPics3.add(str);
                    }
                }
                adapter_student.notifyDataSetChanged();
                if (pics3.size() == 5) {
                    ibtn_student.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches a Qiniu upload token and stores it in the "token" preferences file under
     * "image_token", where the save branch of onClick and sendPicsToQiniu read it. A rejected
     * reply or a network failure posts 402, which only closes the dialog.
     */
    private void getQINIUToken() {
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN,params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    if (result != null && result.getCode().equals("200") &&result.getMessage().equalsIgnoreCase("ok")) {
                        // Overwrites any earlier token, so each fragment creation refreshes it.
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token",result.getData().getUpload_token());
                        handler.sendEmptyMessage(600);
                    }else{
                        handler.sendEmptyMessage(402);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "getQINIUToken..success-->statusCode="+statusCode);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getQINIUToken..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(402);
            }
        });

    }

    /**
     * Builds the single UploadManager reused for every upload. With these values, files over
     * 524288 bytes are sent in 262144-byte chunks, against zone0.
     */
    private void initQiNiuSDK() {
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .zone(Zone.zone0)
                .build();

        // 重用uploadManager
        uploadManager = new UploadManager(config);
    }
    /**
     * Called once per upload. A successful upload stores its key, and the last one to finish
     * triggers the save through 201.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {

        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            Log.d("getQINIUToken", "getQINIUToken-->complete...key="+key+"---->res="+res);
            // A failed upload is not counted, so 201 never fires and nothing is saved.
            if(!info.isOK()){
                Toast.makeText(containerActivity,"上传失败", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(402);
                return;
            }
            keys.add(key);
            // Fires 201 only once the number of stored uploads equals the number of pending
            // pictures across all four groups, so the save request waits for every upload.
            // Deleting a pending picture shrinks this target too.
            if(keys.size()==addPics0.size()+addPics1.size()+addPics2.size()+addPics3.size()){
                handler.sendEmptyMessage(201);
            }
            Log.d("getQINIUToken", "getQINIUToken-->complete...keys.size=" + keys.size());
        }

    };

    /**
     * Starts one asynchronous upload of the local file under the given key, with no extra upload
     * options; the result arrives in upCompletionHandler.
     */
    private void updateFiles(String picPath, String key, String token) {
        uploadManager.put(picPath, key, token, upCompletionHandler, null);
    }

    /**
     * Starts uploads for one group's pending paths and appends each key to that group's save
     * string as it goes. The loop returns before any upload finishes. The empty-list toast is
     * reached only for a null or empty list, since onClick calls this only when the list is
     * non-empty.
     */
    private void sendPicsToQiniu(ArrayList<String> addPics, int tag){
        if(addPics!=null&&addPics.size()>0){
            int i =0;
            // The token is read from preferences for each picture, so it is the one stored by the
            // most recent getQINIUToken reply.
            for(String picPath: addPics){
                // The key is a fixed prefix plus the current time in milliseconds, the group and the
                // picture's index, so pictures sent in the same millisecond get distinct keys. The
                // same key is added to the group string and used for the upload, so the server list
                // names the uploaded object.
                String key ="company/android"+System.currentTimeMillis()+"_"+tag+"_"+i;
                updateFiles(picPath,key, SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
                i++;
                // A length of 3 means the string still holds only its prefix, so the first key is
                // appended without a comma. For example, with two pending pictures, editPicKeys0
                // goes from "10|" to "10|K0" and then "10|K0,K1".
                if(tag==0){
                    if(editPicKeys0.length()==3){
                        editPicKeys0=editPicKeys0+key;
                    }else{
                        editPicKeys0=editPicKeys0+","+key;
                    }
                }else if(tag==1){
                    if(editPicKeys1.length()==3){
                        editPicKeys1=editPicKeys1+key;
                    }else{
                        editPicKeys1=editPicKeys1+","+key;
                    }
                }else if(tag==2){
                    if(editPicKeys2.length()==3){
                        editPicKeys2=editPicKeys2+key;
                    }else{
                        editPicKeys2=editPicKeys2+","+key;
                    }
                }else if(tag==3){
                    if(editPicKeys3.length()==3){
                        editPicKeys3=editPicKeys3+key;
                    }else{
                        editPicKeys3=editPicKeys3+","+key;
                    }
                }

            }
        }else{
            Toast.makeText(containerActivity,"上传图片不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the full save string and posts it. Each group string already holds the new upload
     * keys from sendPicsToQiniu, and this adds the group's kept entries that were not pending. For
     * example, with pics0 = [S, P] and addPics0 = [P] uploaded as K, the group becomes "10|K,S".
     * Success posts 202; a rejected reply or a network failure posts 402.
     */
    private void editCompanyPics() {//sceneries  10|...;20|...;30|...;40|...

        // Display entries not in the pending list came from the server response, so these are the
        // stored pictures still kept after any deletions. Deleted ones are gone from the display
        // list and are left out.
        if(pics0.size()>0){
            for(String url:pics0){
                if(!addPics0.contains(url)){
                    if(editPicKeys0.length()==3){
                        editPicKeys0=editPicKeys0+url;
                    }else{
                        editPicKeys0=editPicKeys0+","+url;
                    }
                }
            }
        }
        if(pics1.size()>0){
            for(String url:pics1){
                if(!addPics1.contains(url)){
                    if(editPicKeys1.length()==3){
                        editPicKeys1=editPicKeys1+url;
                    }else{
                        editPicKeys1=editPicKeys1+","+url;
                    }
                }
            }
        }
        if(pics2.size()>0){
            for(String url:pics2){
                if(!addPics2.contains(url)){
                    if(editPicKeys2.length()==3){
                        editPicKeys2=editPicKeys2+url;
                    }else{
                        editPicKeys2=editPicKeys2+","+url;
                    }
                }
            }
        }
        if(pics3.size()>0){
            for(String url:pics3){
                if(!addPics3.contains(url)){
                    if(editPicKeys3.length()==3){
                        editPicKeys3=editPicKeys3+url;
                    }else{
                        editPicKeys3=editPicKeys3+","+url;
                    }
                }
            }
        }

        // For example, groups holding only "a" and "b" in group 10 and nothing else give
        // "10|a,b;20|;30|;40|".
        editAllPicKeys=editPicKeys0+";"+editPicKeys1+";"+editPicKeys2+";"+editPicKeys3;
        Log.d("", "editSchoolPics()....editAllPicKeys="+editAllPicKeys);

        RequestParams params = new RequestParams();
        // All four groups travel in one parameter, so the request carries the complete picture set
        // of every group.
        params.put("sceneries", editAllPicKeys);

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_EDIT_COMPANY_PIC, params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    BaseResultVo result = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // The same code "200" and message "ok" check as the other requests decides
                    // between 202 and 402.
                    if (result != null && result.getCode().equals("200") &&result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(202);
                    }else{
                        handler.sendEmptyMessage(402);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "editSchoolPics()..success-->statusCode="+statusCode+"...list="+new String(responseBody));
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "editSchoolPics()..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody))+"...--->addAllPicKeys="+editAllPicKeys);
                handler.sendEmptyMessage(402);
            }
        });
    }

    /**
     * Receives delete events from the adapters. The tag picks the group, and the URL is removed
     * from both its display list and its pending list. That also lowers the upload count that
     * upCompletionHandler waits for.
     */
    class DeleteCallBack implements PicsEditCallback {
        @Override
        public void delete(String url,int tag) {
            switch (tag){
                case 0:
                    // A URL not in the group is ignored, so a repeated delete event changes
                    // nothing.
                    if (pics0.contains(url)) {
                        pics0.remove(url);
                        adapter_scenery.notifyDataSetChanged();
                        // Removing a pending path means it is neither uploaded on the next save
                        // nor kept by editCompanyPics.
                        if (addPics0.contains(url)) {
                            addPics0.remove(url);
                        }
                    }
                    break;
                case 1:
                    if (pics1.contains(url)) {
                        pics1.remove(url);
                        adapter_culture.notifyDataSetChanged();
                        if (addPics1.contains(url)) {
                            addPics1.remove(url);
                        }
                    }
                    break;
                case 2:
                    if (pics2.contains(url)) {
                        pics2.remove(url);
                        adapter_room.notifyDataSetChanged();
                        if (addPics2.contains(url)) {
                            addPics2.remove(url);
                        }
                    }
                    break;
                case 3:
                    if (pics3.contains(url)) {
                        pics3.remove(url);
                        adapter_student.notifyDataSetChanged();
                        if (addPics3.contains(url)) {
                            addPics3.remove(url);
                        }
                    }
                    break;
            }
        }

        @Override
        public void add(String url,int tag) {

        }
    }

    /**
     * Resets the shared static flag so the next instance of this fragment opens in view mode even
     * if this one was left mid-edit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isEditStatus=false;
    }
}
