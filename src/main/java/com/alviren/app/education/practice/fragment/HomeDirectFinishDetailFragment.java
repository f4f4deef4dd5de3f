/*
 * Shows the details of one inspection record that the list screen passes in as the "item"
 * argument. onCreateView binds the widgets, then getDirecDetail requests the detail from the
 * server. The HTTP callback parses the JSON into vo and posts a code to handler, which calls
 * setView on the main thread to fill in the date, status, company, students and five pictures.
 * Handler code 404, which is sent for an HTTP 401, clears the stored tokens, broadcasts "logout"
 * and closes the host activity.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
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
import com.alviren.app.education.practice.responseVo.ResDirectDetailVo;
import com.alviren.app.education.practice.util.ColorUtil;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.DirectDetailVo;
import com.alviren.app.education.practice.vo.DirectVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

public class HomeDirectFinishDetailFragment extends ContainerBaseFragment {
    private View view;

    private TextView tv_date,tv_status,tv_company,tv_student;
    private ImageView iv_status;
    private ImageView iv_pic0,iv_pic1,iv_pic2,iv_pic3,iv_pic4;

    /**
     * This is the summary row from the list screen. It supplies the inspect id for the request and
     * the date and status shown.
     */
    private DirectVo direct;

    /**
     * This is the first element of the server's data list. It is set in the HTTP callback before
     * message 200 is posted and is read only by setView.
     */
    private DirectDetailVo vo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity= (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.DIRECT_DETAIL_FINISH;
        view = inflater.inflate(R.layout.fragment_direct_finish_detail,null);

        try{
            // The list screen stores a serializable DirectVo under "item". init must run before
            // getDirecDetail because setView writes to the views that init looks up.
            direct= (DirectVo) getArguments().getSerializable("item");
            init();
            getDirecDetail();
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onResume(){
        // The tag is reset when this fragment comes back to the front, because fragments pushed
        // over it replace the activity's tag in their own onCreateView.
        containerActivity.currentFragmentTag = FragmentTag.DIRECT_DETAIL_FINISH;
        super.onResume();
    }

    private void init(){
        tv_date= (TextView) view.findViewById(R.id.tv_date);
        tv_status= (TextView) view.findViewById(R.id.tv_status);
        tv_company= (TextView) view.findViewById(R.id.tv_company);
        tv_student= (TextView) view.findViewById(R.id.tv_student);

        iv_status= (ImageView) view.findViewById(R.id.iv_status);

        iv_pic0= (ImageView) view.findViewById(R.id.iv_pic0);
        iv_pic1= (ImageView) view.findViewById(R.id.iv_pic1);
        iv_pic2= (ImageView) view.findViewById(R.id.iv_pic2);
        iv_pic3= (ImageView) view.findViewById(R.id.iv_pic3);
        iv_pic4= (ImageView) view.findViewById(R.id.iv_pic4);

    }

    private void setView(){
        tv_date.setText(direct.getInspect_date());
        tv_status.setText(direct.getStatus_name());
        tv_company.setText(vo.getEnterprise_name());
        tv_student.setText(vo.getUser_names());
        // Status "10" marks an unfinished inspection, shown with red text and the no_complete
        // icon. Any other status value is shown as finished, in blue with the complete icon.
        if(direct.getStatus().equals("10")){
            tv_status.setText(containerActivity.getText(R.string.survey_status_unfinish));
            tv_status.setTextColor(ColorUtil.getColor(containerActivity,R.color.red));
            iv_status.setBackgroundResource(R.mipmap.no_complete);
        }else{
            tv_status.setText(containerActivity.getText(R.string.survey_status_finish));
            tv_status.setTextColor(ColorUtil.getColor(containerActivity,R.color.title_blue));
            iv_status.setBackgroundResource(R.mipmap.complete);
        }

        ImageLoader imageLoader=ImageLoader.getInstance();
        // A value containing "http" is used as a full URL. Anything else is treated as a path on
        // the picture server, so "img/a.jpg" becomes URL_GET_PIC_BASE_URL + "img/a.jpg". The same
        // rule repeats for pic2 to pic5, with picN shown in iv_pic(N-1).
        if(vo.getPic1()!=null&&!vo.getPic1().equals("")&&vo.getPic1().contains("http")){
            imageLoader.displayImage(vo.getPic1(),iv_pic0);
        }else{
            imageLoader.displayImage(Urls.URL_GET_PIC_BASE_URL+vo.getPic1(),iv_pic0);
        }

        if(vo.getPic2()!=null&&!vo.getPic2().equals("")&&vo.getPic2().contains("http")){
            imageLoader.displayImage(vo.getPic2(),iv_pic1);
        }else{
            imageLoader.displayImage(Urls.URL_GET_PIC_BASE_URL+vo.getPic2(),iv_pic1);
        }

        if(vo.getPic3()!=null&&!vo.getPic3().equals("")&&vo.getPic3().contains("http")){
            imageLoader.displayImage(vo.getPic3(),iv_pic2);
        }else{
            imageLoader.displayImage(Urls.URL_GET_PIC_BASE_URL+vo.getPic3(),iv_pic2);
        }

        if(vo.getPic4()!=null&&!vo.getPic4().equals("")&&vo.getPic4().contains("http")){
            imageLoader.displayImage(vo.getPic4(),iv_pic3);
        }else{
            imageLoader.displayImage(Urls.URL_GET_PIC_BASE_URL+vo.getPic4(),iv_pic3);
        }

        if(vo.getPic5()!=null&&!vo.getPic5().equals("")&&vo.getPic5().contains("http")){
            imageLoader.displayImage(vo.getPic5(),iv_pic4);
        }else{
            imageLoader.displayImage(Urls.URL_GET_PIC_BASE_URL+vo.getPic5(),iv_pic4);
        }

    }

    /**
     * The handler is created on the main thread together with the fragment, so messages posted
     * from the HTTP callback run where views may be touched. Every handled code dismisses the
     * loading dialog.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            CustomLoadingDialog.dismissDialog();
            switch (msg.what){
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    try{
                        // Exceptions thrown while filling the views are only printed, so the
                        // screen stays open.
                        setView();
                    }catch (Exception e){e.printStackTrace();}

                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Both stored tokens are wiped before the logout broadcast, so receivers see a
                    // logged-out state.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };

    private void getDirecDetail(){
        // This shows a loading dialog that the handler dismisses when it receives a message.
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        // The stored token is added as the Authorization header on the shared client before each
        // request. An absent token is sent as an empty string.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        // The inspection id is appended directly to the detail URL path, and no query parameters
        // are sent.
        MyAsyncHttpClient.get(Urls.URL_INSPECT_DETAIL + direct.getInspect_id(), null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String json=new String(responseBody);
                    ResDirectDetailVo result= LoganSquare.parse(json,ResDirectDetailVo.class);
                    if(result!=null){
                        // Only a body whose code field is "200" counts as success, and then the
                        // first record of data is taken. Any other code, or an exception while
                        // parsing, posts 400.
                        if(result.getCode().equals("200")){
                            vo=result.getData().get(0);
                            handler.sendEmptyMessage(200);
                        }else{
                            handler.sendEmptyMessage(400);
                        }
                    }
                }catch (Exception e){e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }


                Log.d("","getDirectDetail..success-->statusCode="+ statusCode+"...list="+new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.d("","getDirectDetail..fail-->statusCode="+ statusCode+"...list="+(responseBody==null?"":new String(responseBody)));
                // HTTP 401 is mapped to handler code 404, which triggers logout. Every other
                // failure posts 400, which only closes the dialog.
                handler.sendEmptyMessage(statusCode==401?404:400);
            }
        });
    }

}
