/*
 * Lets a student submit a sign-in for the SignVo passed under the "item" argument. When the view
 * is built it loads the sign detail and the list of sign types from the server, and it takes a
 * location from a "location" broadcast. It then sends all of these in a PATCH request. Every HTTP
 * callback and the receiver only store data and post a numeric code to the shared handler, which
 * dismisses the loading dialog and does the view work. The fields detail, typeList, option_staus,
 * type and the location strings outlive view re-creation, which is why onCreateView only fetches
 * while detail is still null.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResSignDetailVo;
import com.alviren.app.education.practice.responseVo.ResSignTypesVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.SignDetailVo;
import com.alviren.app.education.practice.vo.SignTypeVo;
import com.alviren.app.education.practice.vo.SignVo;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeSignFragment extends ContainerBaseFragment {
    private NormalListDialog dialog;
    private SignVo vo;
    private SignDetailVo detail = null;
    private TextView tv_right,tv_address,tv_address_info,tv_name,tv_time,tv_sign_type;
    private EditText et_company,et_job;
    private LinearLayout layout_company,layout_job,layout_sign_type;
    private RelativeLayout layout_position;
    private Button btn_sign;
    private View view;
    /**
     * Sign types in server order, filled by the response that posts 203; it stays null until then.
     */
    private ArrayList<SignTypeVo> typeList;
    /**
     * Display values of typeList at the same indexes, so one index selects the label here and the
     * id in typeList.
     */
    private String[] option_staus;
    /**
     * Selected index into both typeList and option_staus; 0 means the first type until the user
     * picks one in the dialog.
     */
    private int type = 0;
    /**
     * Location values sent by sign(); they stay empty strings until a "location" broadcast is
     * received.
     */
    private String lng = "", lat = "", addr = "", addr_name = "";
    private Reeceiver receiver;
    /**
     * Extras of the last "location" broadcast, read by message 202 to fill the address labels.
     */
    private Bundle locationBundle;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        try
        {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.HOME_SIGN;
            view = inflater.inflate(R.layout.fragment_home_sign, null);
            init();
            // The argument is read only once, so an instance whose view is rebuilt keeps its first
            // SignVo.
            if(vo == null)vo = (SignVo)getArguments().getSerializable("item");
            // A rebuilt view of this same instance still has detail from the earlier fetch, so it
            // only refills the views instead of requesting again.
            if(detail == null){
                Log.d("", "HomeSignFragment..detail==null");
                getSignDetail();
                getSignTypes();
            }
            else setView();
            // The receiver is registered with the activity, not the view, so this guard keeps a
            // rebuilt view from registering it a second time.
            if(receiver == null){
                Log.d("","HomeSignFragment...receiver == null");
                registReceiver();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        Log.d("","HomeSignFragment..onSaveInstanceState==null");
    }

    /**
     * The tag is set again on every resume, not only when the view is created, so it matches
     * whenever this fragment comes back to the front.
     */
    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.HOME_SIGN;
        super.onResume();
    }

    /**
     * Binds the views of the freshly inflated layout and sends their clicks to this fragment's
     * onClick; it must run before setView or any handler message touches these views.
     */
    private void init(){
        layout_job = (LinearLayout)view.findViewById(R.id.layout_job);
        layout_company = (LinearLayout)view.findViewById(R.id.layout_company);
        layout_position = (RelativeLayout) view.findViewById(R.id.layout_position);
        layout_sign_type = (LinearLayout)view.findViewById(R.id.layout_sign_type);
        tv_right = (TextView)view.findViewById(R.id.tv_right);
        tv_address = (TextView)view.findViewById(R.id.tv_address);
        tv_address_info = (TextView)view.findViewById(R.id.tv_address_info);
        et_company = (EditText)view.findViewById(R.id.et_company);
        et_job = (EditText)view.findViewById(R.id.et_job);
        tv_name = (TextView)view.findViewById(R.id.tv_name);
        tv_time = (TextView)view.findViewById(R.id.tv_time);
        tv_sign_type = (TextView)view.findViewById(R.id.tv_sign_type);
        btn_sign = (Button)view.findViewById(R.id.btn_sign);

        layout_sign_type.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        layout_position.setOnClickListener(this);
        btn_sign.setOnClickListener(this);
    }

    private void setView(){
        et_company.setText(detail.getCompany());
        et_job.setText(detail.getJob());
        tv_name.setText(detail.getName());
        tv_time.setText(detail.getDate());
        // The detail (201) and the types (203) can arrive in either order, so the type label is
        // set here only if the options already exist; otherwise message 203 sets it.
        if(option_staus != null && option_staus.length > 0) tv_sign_type.setText(option_staus[type]);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout_position:
                containerActivity.addFragmentAndToStatck(new HomeSignLocationFragment(), FragmentTag.SIGN_LOCATION);
                break;
            case R.id.layout_sign_type:
                signDialogList(tv_sign_type,option_staus);
                break;
            case R.id.btn_sign:
                if(contentFilter())
                    sign();
                break;
        }
    }


    /**
     * Shows the loading dialog, which handleMessage dismisses when any code is posted.
     */
    private void getSignDetail(){
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // The bearer value is the saved "token" preference, or "" if none is saved, and it is
        // added to the shared client before each request.
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        MyAsyncHttpClient.get(Urls.URL_GET_STUDENT_SIGN_INFO + vo.get_id(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSignDetailVo result = LoganSquare.parse(new String(responseBody),ResSignDetailVo.class);
                    // An HTTP success is not enough: the body must carry code "200" and the
                    // message "ok" in any letter case.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        detail = result.getData();
                        handler.sendEmptyMessage(201);
                    } else {
                        // There is no case for 401 in the handler, so this only dismisses the
                        // loading dialog.
                        handler.sendEmptyMessage(401);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                Log.d("", "HomeSignFragment...getSignDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // An HTTP 401 becomes code 404, which the handler treats as an invalid token and
                // logs the user out; any other failure, such as 500, becomes 401 and only
                // dismisses the dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);
            }
        });
    }
    /**
     * Runs alongside getSignDetail without a dialog of its own; a bad result posts 403 and a
     * failure posts 401, and neither has a handler case, so a failed type load leaves typeList
     * null.
     */
    private void getSignTypes(){
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        MyAsyncHttpClient.get(Urls.URL_SIGN_TYPE + "0/type", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSignTypesVo result = LoganSquare.parse(new String(responseBody),ResSignTypesVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        typeList = result.getData();
                        handler.sendEmptyMessage(203);
                    } else {
                        handler.sendEmptyMessage(403);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "HomeSignFragment...getSignTypes..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "HomeSignFragment...getSignTypes..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(401);
            }
        });
    }

    /**
     * tv_address is given text by message 202, so this in effect requires a received location;
     * otherwise it shows a toast and returns false.
     */
    private boolean contentFilter(){
        if(tv_address.getText() == null || (tv_address.getText().toString().length()<=0)){
            Toast.makeText(containerActivity,"请选择位置",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void sign(){
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("lng",lng);
        params.put("lat",lat);
        params.put("addr",addr);
        params.put("addr_name",addr_name);
        // For example, with three types and the user picking the third, type is 2 and the id of
        // typeList.get(2) is sent; if the types never loaded, "" is sent.
        params.put("type",typeList == null ? "" : typeList.get(type).getId());
        params.put("company",et_company.getText().toString());
        params.put("job",et_job.getText().toString());

        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        // Any result other than code "200" with message "ok", and any failure, leads to message
        // 400.
        MyAsyncHttpClient.patch(Urls.URL_SIGN + vo.get_id(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo result = LoganSquare.parse(new String(responseBody),BaseResultVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        // Message 200 shows success, broadcasts "refresh_sign" and navigates back.
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "HomeSignFragment...sign..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "HomeSignFragment...sign...fail-->status=" + statusCode +"-->"+ (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(400);
            }
        });
    }

    /**
     * Builds a styled single-choice dialog from opts; the chosen index is applied only through the
     * click listener below.
     */
    private void signDialogList(final TextView tv, final String[] opts){
        dialog = new NormalListDialog(containerActivity, opts);
        dialog.title("请选择")
                .isTitleShow( true )
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize( 15)
                .cornerRadius(2)
                .widthScale(0.75f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This is a reference check: only a dialog built from the current option_staus
                // array updates the label and type, and any other array just closes the dialog.
                if(opts == option_staus){
                    tv.setText(option_staus[i]);
                    type = i;
                    Log.d("", "signDialogList...type=" + type + "->position=" + i+"....typeList.get(type).getId()="+typeList.get(type).getId());
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * The no-argument Handler runs on the Looper of the thread that creates the fragment. The HTTP
     * callbacks and the receiver post to it: 200 means the sign-in succeeded, 201 the detail
     * loaded, 202 a location arrived, 203 the types loaded, 400 the sign-in failed and 404 the
     * token is invalid.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissing before the switch means codes without a case, such as 401 and 403, still
            // close the loading dialog.
            CustomLoadingDialog.dismissDialog();
            switch (msg.what){
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "签到错误", Toast.LENGTH_SHORT).show();
                    break;
                case 202:
                    CustomLoadingDialog.dismissDialog();
                    tv_address.setText(locationBundle.getString("name"));
                    tv_address_info.setText(locationBundle.getString("address"));
                    break;
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, "签到成功", Toast.LENGTH_SHORT).show();
                    containerActivity.sendBroadcast(new Intent("refresh_sign"));
                    containerActivity.onBackPressed();
                    break;
                case 201:
                    CustomLoadingDialog.dismissDialog();
                    setView();
                    break;
                // Writes null to both token entries, broadcasts "logout" and finishes the
                // container activity.
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                case 203:

                    // Values are copied in list order, so dialog position i maps to typeList index
                    // i.
                    option_staus = new String[typeList.size()];
                    int i = 0;
                    for (SignTypeVo vo:typeList) {
                        option_staus[i] = vo.getValue();
                        i++;
                    }
                    // Shows the value at the current type, which is the first type unless a choice
                    // was made earlier.
                    if(option_staus != null) tv_sign_type.setText(typeList.get(type).getValue());

                    break;

            }
        }
    };

    /**
     * Listens only for the "location" action on the container activity; onDestroy unregisters it.
     */
    private void registReceiver(){
        receiver=new Reeceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("location");
        containerActivity.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        if(receiver != null) containerActivity.unregisterReceiver(receiver);
        super.onDestroy();
    }
    class Reeceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("","HomeSignFragment...receiver...action=" + intent.getAction());
            // Each extra is copied into the fields sign() sends, and the labels are updated
            // through message 202 rather than directly in the receiver.
            if (intent.getAction().equals("location"))
            {
                locationBundle = intent.getExtras();
                lng = locationBundle.getString("longitude");
                lat = locationBundle.getString("latitude");
                addr_name = locationBundle.getString("name");
                addr = locationBundle.getString("address");
                handler.sendEmptyMessage(202);
                Log.d("","HomeSignFragment...receiver...name=" + addr_name + "...addr=" + addr);
            }
        }

    }
}
