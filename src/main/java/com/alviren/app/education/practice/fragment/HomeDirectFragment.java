/*
 * Lists inspection records in a pull-to-refresh RecyclerView with cursor-style paging, and opens a
 * detail screen when a row is tapped. RefreshListener sets isRefresh and calls getDirectList,
 * which requests a page that follows the last loaded id. The HTTP callback stores the parsed
 * response in result and posts to handler, which replaces or appends to list depending on
 * isRefresh and then tells the adapter. isRefresh, isLastPage, result and list are shared by the
 * listener, the callback and the handler, so the handler uses whatever mode is current when the
 * response arrives. A tapped row opens the finished or unfinished detail fragment according to its
 * status.
 */
package com.alviren.app.education.practice.fragment;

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
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.HomeDirectAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResDirectVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.DirectVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeDirectFragment extends ContainerBaseFragment {
    private View view;
    private RecyclerView rv_home_direct;
    private HomeDirectAdapter directAdapter;

    /**
     * This value is sent as page_size. A page shorter than this is taken as the last one; for
     * example, 13 rows out of 20 sets isLastPage.
     */
    private int onePageCount=20;
    private boolean isRefresh=true;//是否是刷新
    private boolean isLastPage=false;//是否是最后一页
    private ResDirectVo result;
    private MaterialRefreshLayout refresh;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place and
     * never reassigned. notifyDataSetChanged then redraws it.
     */
    private ArrayList<DirectVo> list=new ArrayList<DirectVo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            containerActivity= (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.HOME_DIRECT;
            // This reuses the notice layout. init hides its send area and looks up the notice
            // RecyclerView id.
            view = inflater.inflate(R.layout.fragment_home_notice,null);
            init();
            // The fragment starts in refresh mode, so the first load sends an empty last_id and
            // replaces the list.
            isRefresh=true;
            isLastPage=false;
            getDirectList();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume(){
        containerActivity.currentFragmentTag = FragmentTag.HOME_DIRECT;
        super.onResume();
    }

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    // In refresh mode the pull spinner is stopped, and the rows are replaced only
                    // when the page is non-empty. A short page also turns load-more off.
                    if(isRefresh){
// 设置数据到列表
                        refresh.finishRefresh();
                        if(result!=null){
                            if(result.getData()!=null&&result.getData().size()>0){
                                list.clear();
                                list.addAll(result.getData());
                                if(result.getData().size()<onePageCount){
                                    isLastPage=true;
                                    refresh.setLoadMore(false);
                                }
                            }
                        }
                    }else{
                        // In load-more mode the page is appended after the existing rows. A short
                        // page, including an empty one, ends paging.
                        refresh.finishRefreshLoadMore();
                        if(result!=null){
                            if(result.getData()!=null&&result.getData().size()>0){
                                list.addAll(result.getData());
                            }
                            if(result!=null&&result.getData()!=null&&result.getData().size()<onePageCount){
                                isLastPage=true;
                                refresh.setLoadMore(false);
                            }
                        }
                    }
                    // This runs in both modes, after list has been changed on the main thread.
                    directAdapter.notifyDataSetChanged();

                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    // Both spinners are stopped because the handler does not know which mode
                    // failed.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity,"token","token",null);
                    SharedPrefsUtil.putValue(containerActivity,"token","image_token",null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };

    private void getDirectList(){
        RequestParams params = new RequestParams();
        params.put("page_size",onePageCount);
        // An empty last_id asks for the first page. Otherwise the inspect_id of the last loaded
        // row is sent as the cursor for the next page.
        if(isRefresh||list.isEmpty()){
            params.put("last_id","");
        }else{
            params.put("last_id",list.get(list.size()-1).getInspect_id());
        }
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity,"token","token",""));
        MyAsyncHttpClient.get(Urls.URL_GET_INSPECT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try{
                    String json=new String(responseBody);
                    result= LoganSquare.parse(json,ResDirectVo.class);
                    handler.sendEmptyMessage(200);
                }catch (Exception e){e.printStackTrace();
                    // A response body that fails to parse posts 404, which leads to the same token
                    // wipe and logout as an HTTP 401.
                    handler.sendEmptyMessage(404);
                }


                Log.d("","getDirectList..success-->statusCode="+ statusCode+"...list="+new String(responseBody));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                Log.d("","getDirectList..fail-->statusCode="+ statusCode+"...list="+(responseBody==null?"":new String(responseBody)));
                // HTTP 401 maps to code 404, which logs out. Other failures post 400, which stops
                // the spinners.
                handler.sendEmptyMessage(statusCode==401?404:400);
            }
        });

    }

    private void init(){
        view.findViewById(R.id.layout_send).setVisibility(View.GONE);

        rv_home_direct= (RecyclerView) view.findViewById(R.id.rv_home_notice);
        rv_home_direct.setLayoutManager(new LinearLayoutManager(containerActivity));
        directAdapter=new HomeDirectAdapter(containerActivity,list);
        rv_home_direct.setAdapter(directAdapter);

        refresh= (MaterialRefreshLayout) view.findViewById(R.id.refresh);

        refresh.setMaterialRefreshListener(new RefreshListener());

        rv_home_direct.addOnItemTouchListener(recyclerItemClickListener);
        // The fragment itself handles the right-hand title button through onClick.
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    /**
     * Status "10" opens HomeDirectUnfinishDetailFragment, and any other status opens
     * HomeDirectFinishDetailFragment. Both receive the tapped DirectVo under "item" and are pushed
     * onto the activity's back stack with their tags.
     */
    RecyclerItemClickListener recyclerItemClickListener=new RecyclerItemClickListener(containerActivity, rv_home_direct, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            HomeDirectUnfinishDetailFragment unfinishFragment=new HomeDirectUnfinishDetailFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("item",list.get(position));
            if(!list.get(position).getStatus().equals("10")){
                HomeDirectFinishDetailFragment finishFragment=new HomeDirectFinishDetailFragment();
                finishFragment.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(finishFragment,FragmentTag.DIRECT_DETAIL_FINISH);
                return;
            }
            unfinishFragment.setArguments(bundle);
            containerActivity.addFragmentAndToStatck(unfinishFragment,FragmentTag.DIRECT_DETAIL_UNFINISH);

        }
    });

    @Override
    public void onClick(View v){
        // The base class handles its own ids first. tv_right then pushes HomeAddDirectFragment
        // onto the back stack.
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_right:
                containerActivity.addFragmentAndToStatck(new HomeAddDirectFragment(),FragmentTag.DIRECT_ADD);
                break;
        }
    }

    class RefreshListener extends MaterialRefreshListener{
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // The listener switches to append mode before checking isLastPage. On the last page no
            // request is made and the load-more spinner is simply stopped.
            isRefresh=false;
            if(isLastPage){
                refresh.finishRefreshLoadMore();
            }else{
                getDirectList();
            }
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A pull from the top resets both flags, so paging starts over from an empty cursor.
            isRefresh=true;
            isLastPage=false;
            getDirectList();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }
}
