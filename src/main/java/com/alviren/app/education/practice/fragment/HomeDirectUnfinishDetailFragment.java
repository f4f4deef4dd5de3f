/*
 * Shows one inspection's rows, lets the user add pictures to them, and then marks the inspection
 * finished. Creating the view starts three steps: it reads the DirectVo passed under "item",
 * requests the detail rows, builds the upload manager and requests an upload token, which is
 * stored under "image_token". Each row becomes a DirectDetailExpandVo in the static newList, and
 * the adapter reads that same list. Pressing "完成" uploads every local picture path, merges the new
 * keys in complete(), and posts the finish content. Each network callback reports to the handler
 * with a message code, and the handler closes the loading dialog and starts the next step.
 */
package com.alviren.app.education.practice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.alviren.app.education.practice.adapter.DirectDetailAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.alviren.app.education.practice.responseVo.ResDirectDetailVo;
import com.alviren.app.education.practice.responseVo.ResInspectTypesVo;
import com.alviren.app.education.practice.responseVo.ResQiniuTokenVo;
import com.alviren.app.education.practice.util.ColorUtil;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.DirectDetailExpandVo;
import com.alviren.app.education.practice.vo.DirectDetailVo;
import com.alviren.app.education.practice.vo.DirectVo;
import com.alviren.app.education.practice.vo.InspectTypeVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.utils.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Fragment for the unfinished inspection detail, reached through ContainerActivity with
 * FragmentTag.DIRECT_DETAIL_UNFINISH.
 */
public class HomeDirectUnfinishDetailFragment extends ContainerBaseFragment{
    private View view;
    private TextView tv_right,tv_date,tv_status,tv_company,tv_student;
    private ImageView iv_status;
    private RecyclerView rv_direct;
    private DirectVo direct;
    private ArrayList<DirectDetailVo> list;
    private DirectDetailAdapter directDetailAdapter;

    /**
     * Shared by every instance and passed to the adapter in init, so each change made here appears
     * in the list. It is cleared each time the detail loads.
     */
    public static ArrayList<DirectDetailExpandVo> newList = new ArrayList<>();
    /**
     * Reset to true when the detail loads. When it is false, a click on tv_right only refreshes
     * the adapter.
     */
    public static boolean isEditStatus = true;
    /**
     * Filled by getInspectTypes and reset to null when the detail loads.
     */
    public static ArrayList<InspectTypeVo> typeList = null;
    /**
     * Holds the getValue of each entry of typeList, in the same order.
     */
    public static String[] types = null;
    /**
     * Built once in initQiNiuSDK on the first view creation. updateFiles uses it for every upload.
     */
    private UploadManager uploadManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The tag is set before inflation, and onResume sets it again.
        containerActivity = ((ContainerActivity) getActivity());
        containerActivity.currentFragmentTag = FragmentTag.DIRECT_DETAIL_UNFINISH;
        // Inflated with a null parent, so no layout params come from the container.
        view = inflater.inflate(R.layout.fragment_direct_unfinish_detail, null);
        try {
            init();
            // direct stays set on this instance, so the requests run only the first time the view
            // is created. A view created again shows the rows and the header already loaded.
            if (direct == null){
                // The arguments must hold a DirectVo under "item". If they don't, the exception is
                // caught below and the view is returned without data.
                direct = (DirectVo) getArguments().getSerializable("item");
                // The detail and token requests run at the same time. Only the detail request
                // shows the loading dialog.
                getDirecDetail();
                initQiNiuSDK();
                getQINIUToken();
            }else{
                setView();
            }
        } catch (Exception e){
            // The exception is only printed, and the partly filled view is still returned.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Sets the tag again on every resume, because onCreateView does not run when the fragment
     * comes back without a new view.
     */
    public void onResume(){
        containerActivity.currentFragmentTag = FragmentTag.DIRECT_DETAIL_UNFINISH;
        super.onResume();
    }

    /**
     * Binds the views and attaches the adapter to the static newList. The right title button
     * becomes "完成" and sends its clicks to onClick.
     */
    private void init(){
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_company = (TextView) view.findViewById(R.id.tv_company);
        tv_student = (TextView) view.findViewById(R.id.tv_student);
        iv_status = (ImageView) view.findViewById(R.id.iv_status);

        rv_direct = (RecyclerView) view.findViewById(R.id.rv_direct);
        directDetailAdapter = new DirectDetailAdapter(containerActivity, this, newList);
        rv_direct.setLayoutManager(new LinearLayoutManager(containerActivity));
        rv_direct.setAdapter(directDetailAdapter);

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setOnClickListener(this);
    }

    /**
     * Status "10" shows the unfinished text in red with the no_complete image, and any other
     * status shows the finished text in blue. In both branches the status name set first is
     * replaced by a string resource. A null status throws, and every caller catches that.
     */
    private void setView(){
        tv_date.setText(direct.getInspect_date());
        tv_status.setText(direct.getStatus_name());
        if (direct.getStatus().equals("10")) {
            tv_status.setText(containerActivity.getText(R.string.survey_status_unfinish));
            tv_status.setTextColor(ColorUtil.getColor(containerActivity, R.color.red));
            iv_status.setBackgroundResource(R.mipmap.no_complete);
        }else{
            tv_status.setText(containerActivity.getText(R.string.survey_status_finish));
            tv_status.setTextColor(ColorUtil.getColor(containerActivity, R.color.title_blue));
            iv_status.setBackgroundResource(R.mipmap.complete);
        }
    }

    /**
     * Opens the loading dialog, sends the stored login token as Authorization (or "" if none is
     * stored), and fetches the rows by inspect id.
     */
    private void getDirecDetail(){
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_INSPECT_DETAIL + direct.getInspect_id(), null, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
                try {
                    ResDirectDetailVo result = LoganSquare.parse(new String(responseBody), ResDirectDetailVo.class);
                    // If parsing yields null, no message is sent, so the loading dialog stays
                    // open.
                    if (result != null){
                        if (result.getCode().equals("200")){
                            list = result.getData();
                            // newList is initialised when declared, so this branch always runs. It
                            // clears the rows and types of any earlier load and returns the
                            // fragment to edit mode.
                            if (newList != null){
                                newList.clear();
                                typeList = null;
                                types = null;
                                isEditStatus = true;
                            }
                            // A null data list throws here, and the catch reports it as message
                            // 400.
                            for (DirectDetailVo vo: list) {
                                DirectDetailExpandVo expandVo = new DirectDetailExpandVo();
                                expandVo.setInspect_id(vo.getInspect_id());
                                expandVo.setInspect_type_name(vo.getInspect_type_name());
                                expandVo.setInspect_type_id(vo.getInspect_type_id());
                                expandVo.setEnterprise_id(vo.getEnterprise_id());
                                expandVo.setEnterprise_name(vo.getEnterprise_name());
                                expandVo.setUser_names(vo.getUser_names());

                                // Only non-null, non-empty pictures are kept, in the order pic1 to
                                // pic5. For example, pic1 "a", pic2 "" and pic3 "b" give [a, b].
                                ArrayList<String> urls = new ArrayList<String>();
                                if (vo.getPic1() != null && !vo.getPic1().isEmpty()){
                                    urls.add(vo.getPic1());
                                }
                                if (vo.getPic2() != null && !vo.getPic2().isEmpty()){
                                    urls.add(vo.getPic2());
                                }
                                if (vo.getPic3() != null && !vo.getPic3().isEmpty()){
                                    urls.add(vo.getPic3());
                                }
                                if (vo.getPic4() != null && !vo.getPic4().isEmpty()){
                                    urls.add(vo.getPic4());
                                }
                                if (vo.getPic5() != null && !vo.getPic5().isEmpty()){
                                    urls.add(vo.getPic5());
                                }
                                expandVo.setUrls(urls);
                                newList.add(expandVo);
                            }
                            // Message 200 makes the handler request the types, fill the header and
                            // refresh the rows.
                            handler.sendEmptyMessage(200);
                        }else{
                            handler.sendEmptyMessage(400);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                // Logged after either branch, including the failure path.
                Log.d("", "getDirectDetail..success-->statusCode="+statusCode+"...list="+new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
                Log.d("", "getDirectDetail..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
                // HTTP 401 becomes message 404, which logs the user out. Every other failure
                // becomes message 400, which shows the generic toast.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * Requests the upload token without showing a dialog. onClick needs the stored "image_token"
     * before it uploads or finishes anything.
     */
    private void getQINIUToken(){
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN, params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){

                try{
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);

                    // The call counts as successful only when the code is "200" and the message is
                    // "ok", in any case.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token", result.getData().getUpload_token());
                        // Message 600 has no case, so it only closes the loading dialog, even if
                        // the detail request has not answered yet.
                        handler.sendEmptyMessage(600);
                    }else{
                        // A null result throws here, and the catch only prints it, so no toast
                        // appears.
                        Message msg = handler.obtainMessage(400, result.getMessage());
                        handler.sendMessage(msg);
                    }
                }catch (Exception e){e.printStackTrace();}

                // the body carries the upload token, so only the status is logged
                Log.d("", "getQINIUToken..success-->statusCode="+statusCode);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
                Log.d("", "getQINIUToken..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
                // Message 402 has no case, so a failed token request only closes the dialog.
                handler.sendEmptyMessage(402);
            }
        });
    }

    /**
     * Pictures above 512 KiB are uploaded in 256 KiB chunks, with a 10 s connect timeout and a 60
     * s response timeout.
     */
    private void initQiNiuSDK(){
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 10s     //链接超时
                .responseTimeout(60)    // 60s    //服务器响应超时
                .zone(Zone.zone0)   //设置七牛云存储上传的机器
                .build();
        uploadManager = new UploadManager(config);
    }

    /**
     * The upload runs asynchronously and reports to upCompletionHandler. No extra upload options
     * are passed.
     */
    private void updateFiles(String picPath, String key, String token){
        uploadManager.put(picPath, key, token,
                upCompletionHandler, null);
    }

    /**
     * Keys whose upload has completed. The set is cleared on each click, and a key reported twice
     * is counted once.
     */
    HashSet<String> keys = new HashSet<String>();
    /**
     * Runs once per finished upload. A failed upload is not counted: it ends the waiting with a
     * toast, so the finish request is not sent. When the number of distinct keys completed so far
     * equals the number of new uploads of every row, each row's server keys are put in front of its
     * new keys and message 201 starts the finish request.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler(){
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            //key为文件名称，info为响应信息，res为响应内容
            Log.d("getQINIUToken", "getQINIUToken-->complete...key=" + key);
            // The upload's own error text is not shown, only "上传失败".
            if (!info.isOK()){
                Message msg = handler.obtainMessage(400, "上传失败");
                handler.sendMessage(msg);
                return;
            }
            keys.add(key);
            // The expected count is worked out again on each completion from every row's addKeys.
            // For example, rows with 2 and 1 new pictures give 3, so the third distinct key goes
            // on to the merge.
            int addCount = 0;
            for (DirectDetailExpandVo vo: newList) {
                addCount += vo.getAddKeys().size();
            }
            if (keys.size() != addCount){
                return;
            }
            // Urls that already contain the prefix are kept whole, then the new keys follow. Urls
            // without the prefix are left out. For example, [server url with prefix,
            // "/sdcard/a.jpg"] plus the key k becomes [server url, k].
            for (DirectDetailExpandVo vo: newList) {
                ArrayList<String> tempKeys = new ArrayList<String>();
                ArrayList<String> netUrls = vo.getUrls();
                for (String url: netUrls) {
                    if (url.contains("inspect/android")){
                        tempKeys.add(url);
                    }
                }
                tempKeys.addAll(vo.getAddKeys());
                vo.setAddKeys(tempKeys);
                Log.d("getQINIUToken", "getQINIUToken-->complete...vo.getAddKeys1="+vo.getAddKeys().toString());
            }
            // Message 201 closes the dialog and posts the finish content.
            handler.sendEmptyMessage(201);
        }
    };

    /**
     * Starts an upload for every local path in every row and sets each row's addKeys to only its
     * new keys. The loading dialog stays open until the handler gets a message.
     */
    private void sendPicsToQiniu(){
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        Log.d("getQINIUToken", "getQINIUToken-->sendPicsToQiniu()");
        Log.d("getQINIUToken", "getQINIUToken-->sendPicsToQiniu()...newList.size()=" + newList.size() + newList);

        if (newList!= null && newList.size() > 0){
            for (DirectDetailExpandVo vo: newList) {
                ArrayList<String> urls = vo.getUrls();
                ArrayList<String> addKeys = new ArrayList<String>();
                for (String url: urls) {
                    // A url counts as a local file if it is an absolute path, and anything else
                    // is treated as already uploaded. The same test is repeated in onClick, and
                    // the two must stay in step.
                    if (url.startsWith("/")){
                        // The key prefix must stay "inspect/android", because complete() and the
                        // finish content use it to recognise uploaded pictures. An example key is
                        // "inspect/android1500000000000_0_1" (row 0, its second new picture).
                        String key = "inspect/android" + System.currentTimeMillis() + "_" + newList.indexOf(vo) + "_" + addKeys.size();
                        // The upload token is read from storage on every put. onClick has already
                        // checked that it is not empty.
                        updateFiles(url, key, SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
                        addKeys.add(key);
                    }
                }
                // Rows without local paths get an empty list, so complete() adds nothing for them
                // to the expected count.
                vo.setAddKeys(addKeys);
            }
        }
    }

    /**
     * Builds the content string. Rows are joined by ";" and each row is "enterprise_id|keys joined
     * by ,|type ids". For example, row e1 with keys k1 and k2 and types "50", and row e2 with no
     * keys and types "3", give "e1|k1,k2|50;e2||3".
     */
    private void finishDirecDetail(){
        String ids = "";
        RequestParams params = new RequestParams();
        for (DirectDetailExpandVo vo: newList) {
            if (vo.getAddKeys() != null && vo.getAddKeys().size() > 0){
                if (ids.isEmpty()){
                    ids = vo.getEnterprise_id() + "|";
                }else{
                    ids = ids + ";" + vo.getEnterprise_id() +"|";
                }

                // id only records whether the first key has been written, so that commas go
                // between keys.
                String id = "";
                for (String key: vo.getAddKeys()) {
                    if (id.isEmpty()){
                        ids = ids + key;
                        id = key;
                    }else{
                        ids = ids + "," + key;
                    }
                }

                if (StringUtils.isNullOrEmpty(vo.getSelectedTypeIds())){
                    // Uses the same "50" default as contentFilter.
                    vo.setSelectedTypeIds("50");
                }
                ids = ids + "|" + vo.getSelectedTypeIds();
            }else {
                if (ids.isEmpty()){
                    ids = vo.getEnterprise_id() + "|";
                }else{
                    ids = ids + ";" + vo.getEnterprise_id() +"|";
                }
                // This branch applies no default. contentFilter in onClick has already filled the
                // type ids before either path reaches here.
                ids = ids + "|" + vo.getSelectedTypeIds();
            }
        }

        params.put("content", ids);
        Log.d("", "finishDirecDetail..params="+ids);

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // Posts to the finish address built from the inspect id. This step shows no dialog of its
        // own.
        MyAsyncHttpClient.post(Urls.URL_FINISH_INSPECT + direct.getInspect_id() + "/finish", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
                try{
                    ResInspectTypesVo finishInspectResult = LoganSquare.parse(new String(responseBody), ResInspectTypesVo.class);
                    // On success, message 202 leaves the screen through onBackPressed.
                    if (finishInspectResult != null && finishInspectResult.getCode().equals("200")
                            && finishInspectResult.getMessage().equalsIgnoreCase("OK")){
                        handler.sendEmptyMessage(202);
                    } else {
                        // A null result throws here and is only printed, so no message is sent.
                        Message msg = handler.obtainMessage(400, finishInspectResult.getMessage());
                        handler.sendMessage(msg);
                    }
                }catch (Exception e){e.printStackTrace();}
                Log.d("", "finishDirecDetail..success-->statusCode="+statusCode+"...list="+new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
                Log.d("", "finishDirecDetail..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * The request code is the index of the row that opened the picture picker. The paths returned
     * under "select_result" are added to that row unless it already has them. A code outside the
     * rows changes nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("", "HomeDirectUnfinishDetailFragment....="+resultCode+"...request");

        if(resultCode == Activity.RESULT_OK){
            for (int i=0; i<newList.size(); i++){
                if (requestCode == i){
                    for (String pic: data.getStringArrayListExtra("select_result")) {
                        if (!newList.get(i).getUrls().contains(pic)){
                            newList.get(i).getUrls().add(pic);
                            directDetailAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            directDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called when the detail has loaded. It fills the static typeList and types for the rows. A
     * failure sends 401 or 403, and both only close the dialog.
     */
    private void getInspectTypes(){
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_INSPECT_TYPE + direct.getInspect_id() + "/type", params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){

                try{
                    ResInspectTypesVo result = LoganSquare.parse(new String(responseBody), ResInspectTypesVo.class);

                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        typeList = result.getData();
                        // The array matches typeList in size and order, so position i in types
                        // refers to typeList entry i.
                        types = new String[typeList.size()];
                        for (int i=0; i<typeList.size(); i++){
                            types[i] = typeList.get(i).getValue();
                        }

                        handler.sendEmptyMessage(203);
                    }else{
                        handler.sendEmptyMessage(403);
                    }
                }catch (Exception e){e.printStackTrace();}

                Log.d("", "getQINIUToken...getInspectTypes..success-->statusCode="+statusCode+"...list="+new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
                Log.d("", "getQINIUToken...getInspectTypes..fail-->statusCode="+statusCode+"...list="+(responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(401);
            }
        });
    }

    /**
     * Only tv_right is handled. Other ids fall through after the base class has handled the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                if (isEditStatus){
                    // Clearing keys makes complete() count only the uploads started by this click.
                    keys.clear();
                    // With no stored upload token, the click does nothing and shows no toast.
                    if (SharedPrefsUtil.getValue(containerActivity, "token", "image_token", "") != null && !StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null))){
                        // contentFilter always returns true, after filling empty type ids with
                        // "50".
                        if (!contentFilter()){
                            break;
                        }
                        boolean isAllNetPic = true;
                        for (DirectDetailExpandVo vo: newList) {
                            ArrayList<String> urls = vo.getUrls();
                            for (String url: urls) {
                                // The same absolute-path test that sendPicsToQiniu uses to find
                                // pictures to upload.
                                if (url.startsWith("/")){
                                    isAllNetPic = false;
                                }
                            }
                        }

                        if (isAllNetPic){
                            if (newList!= null && newList.size() > 0){
                                for (DirectDetailExpandVo vo: newList) {
                                    // With no local pictures, each row's urls are sent as its
                                    // keys. A row without pictures takes the no-keys branch in
                                    // finishDirecDetail.
                                    vo.setAddKeys(vo.getUrls());
                                }
                                CustomLoadingDialog.instance(containerActivity, "");
                                CustomLoadingDialog.showDialog();
                                // The dialog is opened here because finishDirecDetail does not
                                // open one.
                                finishDirecDetail();
                            }
                        }else{
                            // Here the finish request comes later, after complete() has sent
                            // message 201.
                            sendPicsToQiniu();
                        }
                    }
                }else {
                    directDetailAdapter.notifyDataSetChanged();
                }
                break;
            default:break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills empty type ids with "50" on every row, so finishDirecDetail always has a value to
     * send.
     */
    private boolean contentFilter(){

        if (newList != null){
            for (DirectDetailExpandVo vo: newList) {
                if (StringUtils.isNullOrEmpty(vo.getSelectedTypeIds())){
                    vo.setSelectedTypeIds("50");
                }
            }
        }

        return true;
    }

    /**
     * Message codes: 200 means the detail loaded, 201 means all uploads completed, 202 means the
     * finish succeeded, 203 means the types loaded, 400 is an error with optional text, 403 means
     * the types were rejected, and 404 means the detail request was refused with HTTP 401. Any
     * other code only closes the loading dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Every message closes the loading dialog before its case runs, so the later dismiss
            // calls in the cases do nothing more.
            CustomLoadingDialog.dismissDialog();
            switch (msg.what){
                case 200:
                    try{
                        // The types request starts before the header and rows are refreshed. Any
                        // exception from these three steps is only printed.
                        getInspectTypes();
                        setView();
                        directDetailAdapter.notifyDataSetChanged();
                    }catch (Exception e){e.printStackTrace();}
                    break;
                case 201://七牛图片处理完成
                    finishDirecDetail();
                    break;
                case 202:
                    CustomLoadingDialog.dismissDialog();
                    // Leaves the detail once the server has accepted the finish.
                    containerActivity.onBackPressed();
                    break;
                case 203:
                    CustomLoadingDialog.dismissDialog();
                    break;

                case 400:
                    CustomLoadingDialog.dismissDialog();
                    if (msg != null && msg.obj != null){
                        Toast.makeText(containerActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(containerActivity, "请求错误", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 403:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // A detail request refused with HTTP 401 is handled as an expired login: both stored
                // tokens are cleared, "logout" is broadcast and the activity is closed.
                case 404:
                    // Both stored tokens are cleared before "logout" is broadcast, so that the
                    // next screen starts without a login.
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

    /**
     * Implements PicsEditCallback with empty add and delete methods, so calling it has no effect.
     */
    class DeleteCallBack implements PicsEditCallback{

        @Override
        public void delete(String url, int tag){

        }

        @Override
        public void add(String url, int tag){

        }
    }
}
