/*
 * Shows a form where a student files a periodic internship report, then uploads its photos to
 * Qiniu cloud storage and posts the report. Opening the view starts a chain of requests for
 * internship info, the platform list and the week-or-month setting. Each callback posts a code to
 * the shared handler, which starts the next request, and setView finally fills the form and works
 * out the current period. A Qiniu upload token is fetched alongside that chain and stored in
 * preferences. On submit each local photo is uploaded under a generated key, and the completion
 * handler posts 601 once every upload has succeeded, which sends the report.
 */
package com.alviren.app.education.practice.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResAddSummaryVo;
import com.alviren.app.education.practice.responseVo.ResQiniuTokenVo;
import com.alviren.app.education.practice.responseVo.ResSummaryConfigVo;
import com.alviren.app.education.practice.responseVo.ResSummaryInfoVo;
import com.alviren.app.education.practice.responseVo.ResSummaryPlatfromVo;
import com.alviren.app.education.practice.tool.DateUtil;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.InfoForAddSummaryVo;
import com.alviren.app.education.practice.vo.SummaryConfigVo;
import com.alviren.app.education.practice.vo.SummaryPlatformVo;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Fields filled by the request callbacks (infoForAddSummaryVo, platforms, configVo) are read later
 * on the handler's thread by setView, onClick and addSummary.
 */
public class HomeAddSummaryForStudentFragment extends ContainerBaseFragment {

    private Button btn_ensure;
    private TextView tv_company, tv_month,tv_teacher, tv_info, tv_job;
    private EditText et_summary,et_feel;
    private View view;
    private NormalListDialog dialog;

    private InfoForAddSummaryVo infoForAddSummaryVo;
    private ArrayList<SummaryPlatformVo> platforms;
    private SummaryConfigVo configVo;

    /**
     * Stays empty until getPlatformList succeeds, so the platform dialog has no items before then.
     */
    private String option_platform[] = {};
    /**
     * Fifty-two period labels, shown when the report unit is "week"; list position p maps to week
     * p + 1.
     */
    private String option_week[] = { "第1周", "第2周", "第3周", "第4周", "第5周",
            "第6周", "第7周", "第8周", "第9周", "第10周", "第11周", "第12周", "第13周",
            "第14周", "第15周", "第16周", "第17周", "第18周", "第19周", "第20周",
            "第21周", "第22周", "第23周", "第24周", "第25周", "第26周", "第27周",
            "第28周", "第29周", "第30周", "第31周", "第32周", "第33周", "第34周",
            "第35周", "第36周", "第37周", "第38周", "第39周", "第40周", "第41周",
            "第42周", "第43周", "第44周", "第45周", "第46周", "第47周", "第48周",
            "第49周", "第50周", "第51周", "第52周" };
    /**
     * Thirty period labels, shown for any unit other than "week"; position p maps to month p + 1.
     */
    private String option_month[] = { "第1月", "第2月", "第3月",
            "第4月", "第5月", "第6月", "第7月", "第8月", "第9月", "第10月",
            "第11月", "第12月",
            "第13月","第14月",
            "第15月", "第16月", "第17月", "第18月",
            "第19月", "第20月", "第21月", "第22月",
            "第23月", "第24月", "第25月", "第26月",
            "第27月", "第28月", "第29月", "第30月" };
    /**
     * Set from the config value in setView, and replaced with position + 1 when a period is picked
     * from the dialog.
     */
    private int print = 1;
    private String platform = "1";
    /**
     * Keys of photos whose upload has succeeded in the current submit; cleared on each tap of the
     * submit button.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Local paths being uploaded in the current submit; its size is the target that pics must
     * reach.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Comma-joined upload keys, in the order the local paths were listed, sent as the report's
     * pics field.
     */
    private String picKeys = "";

    private RecyclerView rv_photo;
    public static ImageGroupView images_group_addable;

    /**
     * Built once in initQiNiuSDK, before any upload can start.
     */
    private UploadManager uploadManager;

    /**
     * Built with no Looper argument, so it is bound to the thread that creates the fragment, and
     * the HTTP and upload callbacks hand their results to it as message codes.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A parse or code-check exception in a request callback sends that request's
                // failure message, so the chain stops there with the dialog dismissed.
                case 200:
                    //成功拉取实习信息
                    getPlatformList();
                    break;
                // Platforms loaded; the last request of the chain fetches the week-or-month
                // setting.
                case 201:
                    //成功拉取平台列表
                    getMonthOrWeek();
                    break;

                // The loading dialog from getSummaryDetailInfo closes here. An exception inside
                // setView, such as a missing date or an empty platform list, is only logged, and
                // the form keeps whatever it showed before.
                case 203:// 成功拉取月份或周次信息
                    CustomLoadingDialog.dismissDialog();
                    try {
                        setView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Tells other screens through a broadcast that a report was added, then leaves
                // this screen.
                case 202://新增总结成功
                    CustomLoadingDialog.dismissDialog();
                    containerActivity.sendBroadcast(new Intent("student_add_summary_success"));
                    containerActivity.onBackPressed();
                    break;

                // Plain failures close the loading dialog without any message to the user.
                case 400://拉取实习信息失败，或提交时连接失败
                    CustomLoadingDialog.dismissDialog();
                    break;

                case 401://拉取平台列表失败
                    CustomLoadingDialog.dismissDialog();
                    break;

                // Also reached when the upload-token request fails or a submit response is not a
                // success, so each of these shows the same toast.
                case 402://指定出错，建议重试吧
                    Toast.makeText(containerActivity, "月份或周选择不正确", Toast.LENGTH_SHORT).show();
                    CustomLoadingDialog.dismissDialog();
                    break;

                case 403://月份周拉取失败
                    CustomLoadingDialog.dismissDialog();
                    break;

                // A report submit refused with HTTP 401 lands here. It clears both tokens,
                // broadcasts "logout" and closes the activity.
                case 404://出错，请重新操作或退出重新登录
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;

                // The token is already saved in preferences by getQINIUToken; camera and storage
                // access are then requested under code 101, which permissionListener checks.
                case 600://成功获取七牛token
                    CustomLoadingDialog.dismissDialog();
                    AndPermission.with(HomeAddSummaryForStudentFragment.this)
                            .requestCode(101)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callback(permissionListener)
                            .start();

                    break;

                // Sent only when the successful upload count equals the number of local images.
                case 601://图片上传成功
                    addSummary();
                    break;
            }
        }
    };

    /**
     * Order matters: the views must exist before any callback writes to them, and the upload
     * manager must exist before a submit. Exceptions from setup are only logged, so a view is
     * returned either way.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ADD_STUDENT_SUMMARY;
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        view = inflater.inflate(R.layout.fragment_add_summary_for_student, null);

        try {
            init();
            initQiNiuSDK();

            getSummaryDetailInfo();

            // Runs while the info chain is still in flight; its callback works separately from
            // that chain.
            getQINIUToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Sets the tag again on each return to this screen, since another fragment may have
        // changed it.
        containerActivity.currentFragmentTag = FragmentTag.ADD_STUDENT_SUMMARY;
        super.onResume();
    }

    /**
     * Both pickers and the submit button route to this fragment's onClick, which tells them apart
     * by view id.
     */
    private void init(){
        //初始化控件
        tv_company = (TextView)view.findViewById(R.id.tv_company);
        tv_month = (TextView)view.findViewById(R.id.tv_month);
        tv_teacher = (TextView)view.findViewById(R.id.tv_teacher);
        et_summary = (EditText) view.findViewById(R.id.et_summary);
        et_feel = (EditText) view.findViewById(R.id.et_feel);
        tv_info = (TextView)view.findViewById(R.id.tv_info);
        tv_job = (TextView)view.findViewById(R.id.tv_job);
        btn_ensure = (Button)view.findViewById(R.id.btn_ensure);
        images_group_addable = (ImageGroupView)view.findViewById(R.id.images_group_addable);
        images_group_addable.setFragmentManager(containerActivity.getSupportFragmentManager());
        images_group_addable.setClickable(true);

        view.findViewById(R.id.layout_platform).setOnClickListener(this);
        view.findViewById(R.id.layout_month).setOnClickListener(this);

        btn_ensure.setOnClickListener(this);

        // Gives the platform field text from the start, so contentFilter's platform check passes
        // before any pick; setView later replaces it with the first platform's name.
        tv_info.setText("本平台");
    }

    /**
     * Fills the fixed fields and works out the current period from the student's start date and
     * today. The days figure counts both ends, so starting today gives 1.
     */
    private void setView() throws Exception{
        tv_company.setText(infoForAddSummaryVo.getEnterprise_name());
        tv_teacher.setText(infoForAddSummaryVo.getTea_name());
        tv_info.setText(platforms.get(0).getType_name());
        tv_job.setText(infoForAddSummaryVo.getJob_name());

        //保存当前配置项
        print = Integer.valueOf(configVo.getVal());
        Date start = DateUtil.stringToDate(MainActivity.userInfo.getStu_start_date(), "yyyy-MM-dd");
        Date current = DateUtil.timeStampToDate1(System.currentTimeMillis(), "yyyy-MM-dd");
        int startMonth = start.getMonth(), currentMonth = current.getMonth(), startYear = start.getYear(), currentYear = current.getYear();
        int days = (int) ((current.getTime() - start.getTime()) / 1000 / 60 / 60 / 24) + 1, result;
        if(configVo.getType().equalsIgnoreCase("week")){
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            int tempDays = 1;
            // Sunday is day 1 in Calendar, so the first week runs from the start day up to Sunday.
            // A Monday start gives 7 days, a Wednesday start gives 9 - 4 = 5, and a Sunday start
            // gives 1.
            if(c.get(Calendar.DAY_OF_WEEK) > 1) tempDays = 7 - c.get(Calendar.DAY_OF_WEEK) + 2;
            days -= tempDays;
            // For a Wednesday start viewed the next Tuesday, days = 7 - 5 = 2, the remainder is 2
            // and the result is 0 + 2 = week 2. Any day in the first week leaves days at zero or
            // below, and since Java's / and % keep the sign, that gives week 1.
            if(days % 7 > 0) result = days / 7 + 2;
            else result = days / 7 + 1;
            tv_month.setText("第" + result + "周");
        }else{
            // Date.getMonth is zero-based, but only differences are used, so a March start seen in
            // May gives 4 - 2 + 1 = 3.
            if(currentYear == startYear) result = currentMonth - startMonth + 1;
            else{
                // Across a year change, a November start viewed in February gives 1 + (12 - 10 +
                // 1) = 4; each further year adds 12.
                result = (currentYear - startYear - 1) * 12 + currentMonth + (12 - startMonth + 1);
            }
            tv_month.setText("第" + result + "月");
        }
    }

    /**
     * Checks the fields in screen order and stops at the first gap, so only one toast shows per
     * tap.
     */
    private boolean contentFilter(){
        boolean result = true;
        if(tv_month.getText() == null || tv_month.getText().toString().isEmpty()){
            Toast.makeText(containerActivity, "请选择实习时间", Toast.LENGTH_SHORT).show();
            result = false;
        }
        else if(tv_info.getText() == null || tv_info.getText().toString().isEmpty()){
            Toast.makeText(containerActivity, "请选择沟通平台", Toast.LENGTH_SHORT).show();
            result = false;
        }
        else if(et_feel.getText() == null || et_feel.getText().toString().isEmpty()){
            Toast.makeText(containerActivity, "请填写生活工作感受", Toast.LENGTH_SHORT).show();
            result = false;
        }
        else if(et_summary.getText() == null || et_summary.getText().toString().isEmpty()){
            Toast.makeText(containerActivity, "请填写技能小结", Toast.LENGTH_SHORT).show();
            result = false;
        }
        else if(images_group_addable.isEmpty()){
         Toast.makeText(containerActivity, "请添加照片", Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }

    /**
     * Runs only after every photo has uploaded. It sends the period number, the unit, both texts,
     * the platform id and the joined photo keys.
     */
    private void addSummary(){
        RequestParams params = new RequestParams();
        String period = tv_month.getText().toString();
        // Drops the first character "第" and the last one (周 or 月), so "第12周" sends "12". Both the
        // computed and the picked labels use that form.
        params.put("intern_print", period.substring(1, period.length() - 1));
        params.put("intern_print_unit", configVo.getType());
        params.put("prof_skill", et_summary.getText().toString());
        params.put("experience", et_feel.getText().toString());
        // platform starts as "1" (本平台). Picking from the platform list replaces it with that
        // platform's type_id.
        params.put("type_id", platform);
        params.put("pics", picKeys);
        Log.d("", "addSummary...picKey=" + picKeys + "...value=" + (period.substring(0, period.length() - 1)));
        // The shared client keeps this header between requests, so each request sets it again from
        // the saved token, or to "" when none is saved.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_ADD_SUMMARY, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResAddSummaryVo result = LoganSquare.parse(new String(responseBody), ResAddSummaryVo.class);
                    // Success needs code "200" and message "ok" in the body, not just an HTTP
                    // success status.
                    if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(202);
                    }else{
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(402);
                }
                Log.d("", "addSummary..success-->statusCode=" + statusCode + "...list=" + (new String(responseBody)));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "addSummary..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // Only an HTTP 401 goes to the logout path; every other failure just closes the
                // loading dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * Fetches an upload token and saves it under "image_token". Submits read it from there, so no
     * token is passed between methods.
     */
    private void getQINIUToken() {
        RequestParams params = new RequestParams();

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_QINIU_TOKEN, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResQiniuTokenVo result = LoganSquare.parse(new String(responseBody), ResQiniuTokenVo.class);
                    if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        SharedPrefsUtil.putValue(containerActivity, "token", "image_token", result.getData().getUpload_token());
                        // Code 600 only asks for permissions; it does not start an upload, so a
                        // submit that had to fetch the token must be tapped again.
                        handler.sendEmptyMessage(600);
                    }else{
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(402);
                }
                // 响应中含上传token，不写入日志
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
     * First link of the chain. The loading dialog shown here stays up until the chain ends with
     * 203 or one of its failure codes.
     */
    private void getSummaryDetailInfo() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();

        RequestParams params = new RequestParams();
        // Paging starts at "0" with 20 rows; the reply's data is kept as one info object.
        params.put("last_id", "0");
        params.put("page_size", "20");// 每页多少条

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_SUMMARY_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryInfoVo result = LoganSquare.parse(new String(responseBody), ResSummaryInfoVo.class);
                    if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        infoForAddSummaryVo = result.getData();
                        handler.sendEmptyMessage(200);
                    }else{
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getSummaryDetailInfo..success-->statusCode=" + statusCode + "...list=" + (new String(responseBody)));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getSummaryDetailInfo..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(400);
            }
        });

    }

    /**
     * Requests up to 100 platforms in one page.
     */
    private void getPlatformList() {
        RequestParams params = new RequestParams();
        params.put("last_id", "0");
        params.put("page_size", "100");// 每页多少条

        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_SUMMARY_PLATFORM_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryPlatfromVo result = LoganSquare.parse(new String(responseBody), ResSummaryPlatfromVo.class);
                    if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        platforms = result.getData();
                        // Names are kept in the same order as platforms, so a dialog position
                        // picks the matching platform in dialogList.
                        option_platform = new String[platforms.size()];
                        int i = 0;
                        for(SummaryPlatformVo platform: platforms){
                            option_platform[i++] = platform.getType_name();
                        }
                        handler.sendEmptyMessage(201);
                    }else{
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(401);
                }
                Log.d("", "getPlatformList..success-->statusCode=" + statusCode + "...list=" + (new String(responseBody)));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getPlatformList..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));

                handler.sendEmptyMessage(401);
            }
        });
    }

    private void getMonthOrWeek() {
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_MONTH_WEEK, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryConfigVo result = LoganSquare.parse(new String(responseBody), ResSummaryConfigVo.class);
                    if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
                        // configVo sets both the unit shown in setView and which label list the
                        // period dialog uses.
                        configVo = result.getData().getIntern_report_cfg();
                        handler.sendEmptyMessage(203);
                    }else{
                        handler.sendEmptyMessage(403);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(403);
                }
                Log.d("", "getMonthOrWeek..success-->statusCode=" + statusCode + "...list=" + (new String(responseBody)));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getMonthOrWeek..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(403);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout_month:
                // The period picker does nothing until the config has loaded.
                if(configVo == null || configVo.getType() == null) break;
                if(configVo.getType().equals("week"))dialogList(tv_month, option_week);
                else dialogList(tv_month, option_month);
                break;

            case R.id.layout_platform:
                dialogList(tv_info, option_platform);
                break;

            case R.id.btn_ensure:
                if(contentFilter()){
                    // The loading dialog stays up through the uploads; a failed upload or the
                    // final submit result closes it.
                    CustomLoadingDialog.instance(containerActivity, "").show();
                    // Clearing the state from any earlier attempt lets the completion count
                    // restart at zero for this batch.
                    picKeys = "";
                    if(pics != null && pics.size() > 0) pics.clear();
                    if(urls != null && urls.size() > 0) urls.clear();
                    // With no saved token, this tap only fetches one, and nothing is uploaded yet.
                    if(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", "") == null || StringUtils.isNullOrEmpty(SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null))){
                        getQINIUToken();
                    }else{
                        // urls is replaced here, not copied into, and upCompletionHandler compares
                        // its size with pics.
                        urls = images_group_addable.getLocalUrls();
                        if(urls != null && urls.size() > 0){
                            String key = "";
                            int i = 0;
                            for(String url: urls){
                                // 序号保证同一毫秒内的多张图片键不重复
                                key = "summary/android" + System.currentTimeMillis() + i;
                                // Two photos give "summary/android<t0>0,summary/android<t1>1",
                                // with the keys in list order whatever order the uploads finish
                                // in.
                                if(i == 0) picKeys = key;
                                else picKeys = picKeys + "," + key;
                                // Each put runs on its own, and all of them report to the same
                                // completion handler.
                                updateFiles(url, key, SharedPrefsUtil.getValue(containerActivity, "token", "image_token", null));
                                i++;
                            }
                        }else{
                            // Reached when the image group yields no local paths; the loading
                            // dialog shown above is not closed on this branch.
                            Toast.makeText(containerActivity, "上传图片不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows option as a list, writes the picked label into tv, and updates the matching request
     * value.
     */
    private void dialogList(final TextView tv, final String[] option) {
        dialog = new NormalListDialog(containerActivity, option);
        dialog.title("请选择").isTitleShow(true)// 标题
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030")).itemTextSize(15) // 字体大小
                .cornerRadius(2).widthScale(0.75f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares array references, so only the array built in getPlatformList counts as
                // the platform list; either period array goes to the other branch.
                if(option == option_platform){
                    // Same index as the label, because option_platform was built in the order of
                    // platforms.
                    platform = platforms.get(position).getType_id();
                } else{
                    // Position 2 in the week list is "第3周", so print becomes 3.
                    print = position + 1;
                }

                tv.setText(option[position]);
                dialog.dismiss();
            }
        });
    }

    private void initQiNiuSDK(){
        // Files larger than 524288 bytes (512 × 1024) are sent in chunks of 262144 bytes (256 ×
        // 1024).
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分块上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分块上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .zone(Zone.zone0) // 设置区域
                .build();
        uploadManager = new UploadManager(config);
    }

    private void updateFiles(String picPath, String key, String token){
        // Passes no extra upload options; each result goes to upCompletionHandler together with
        // its key.
        uploadManager.put(picPath, key, token, upCompletionHandler, null);
    }

    /**
     * Runs once per put call, whatever the outcome in info. Each successful run adds its key to
     * pics; a failed one ends the waiting, so pics never reaches urls.size() and nothing is
     * submitted.
     */
    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            Log.d("getQINIUToken", "getQINIUToken-->complete...key=" + key + "," + info.path + "," + res);
            // Closes the loading dialog and stops here; keys already added stay in pics until the
            // next submit clears them.
            if(!info.isOK()){
                CustomLoadingDialog.dismissDialog();
                Toast.makeText(containerActivity, "上传失败", Toast.LENGTH_SHORT).show();
                return;
            }
            pics.add(key);
            // Completions may arrive in any order. Only the count decides when to post 601,
            // because the report sends picKeys, not pics.
            if(pics.size() == urls.size()){
                //图片全部上传至七牛服务器
                handler.sendEmptyMessage(601);
            }
        }
    };

    /**
     * Tied to request code 101 from the 600 handler, and both callbacks ignore any other code.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if(requestCode == 101){
                // The grant is checked again even on the success callback. The settings hint shows
                // only when the permissions are missing and marked always-denied.
                if(!AndPermission.hasPermission(containerActivity, grantPermissions)){
                    if(AndPermission.hasAlwaysDeniedPermission(HomeAddSummaryForStudentFragment.this, grantPermissions)){
                        oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
                    }
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if(requestCode == 101){
                // A plain denial shows nothing; only an always-denied permission brings up the
                // settings hint.
                if(AndPermission.hasAlwaysDeniedPermission(HomeAddSummaryForStudentFragment.this, deniedPermissions)){
                    oneButtonDialog("申请权限被拒绝", "请到手机“设置”中的已下载应用中找到“易实习”，并将“相机”和“读写手机存储”选为允许", "确定");
                }
            }
        }
    };

    /**
     * Builds a one-button notice dialog whose button just closes it.
     */
    private void oneButtonDialog(String title, String content, String btn){
        final NormalDialog dialog = new NormalDialog(containerActivity);
        dialog.title(title)
                .content(content)
                .btnText(btn)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
    }
}
