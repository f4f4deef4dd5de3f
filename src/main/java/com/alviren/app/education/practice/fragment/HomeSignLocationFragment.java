/*
 * Picks a sign-in location: it gets one device fix from the shared Baidu LocationClient,
 * reverse-geocodes it, and lists the nearby places in a RecyclerView. onCreateView wires the list
 * and client, checks location permissions, and starts the client. MyLocationListenner saves the
 * coordinates, stops the client, and calls getNearAddress. onGetReverseGeoCodeResult appends the
 * places to nearList and posts message 200, so the handler refreshes the adapter. Tapping a row
 * broadcasts a "location" intent with that place's coordinates, name and address, then leaves the
 * screen.
 */
package com.alviren.app.education.practice.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MyApplication;
import com.alviren.app.education.practice.adapter.HomeSignLocationAdapter;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import java.util.ArrayList;

public class HomeSignLocationFragment extends ContainerBaseFragment implements OnGetPoiSearchResultListener,OnGetGeoCoderResultListener {
    private View view;
    /**
     * The same list object is handed to the adapter, so appending here and notifying is enough to
     * show new rows; nothing in this class clears it.
     */
    private ArrayList<PoiInfo> nearList;
    private MaterialRefreshLayout refresh;
    private RecyclerView rv_location;
    private HomeSignLocationAdapter homeSignLocationAdapter;
    /**
     * Starts null and is replaced in onCreate by the application-wide client, so the options set
     * here affect that shared instance.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListenner();
    private PoiSearch mPoiSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    private PoiNearbySearchOption option;
    /**
     * Written by the location listener and read by getNearAddress as the centre of the reverse
     * geocode.
     */
    private double longitude,latitude;
    GeoCoder mSearch = null;
    BDLocation mLocation;
    // 200：刷新列表；404：token失效，清除token并退出登录
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the looper of the thread that built the fragment, which lets list updates
            // from search callbacks reach the adapter through a message.
            switch (msg.what) {
                case 200:
                    homeSignLocationAdapter.notifyDataSetChanged();
                    break;
                // Clears both stored token keys, broadcasts "logout" and finishes the host
                // activity.
                case 404:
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
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: init needs the inflated view, and initLocation needs the client that
        // onCreate assigns. The GeoCoder is created before the client starts, so it exists when
        // the first fix triggers getNearAddress.
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.SIGN_LOCATION;
            view = inflater.inflate(R.layout.fragment_home_sign_location, null);
            init();
            onCreate();
            initLocation();
            mSearch = GeoCoder.newInstance();
            // Runtime permission checks only apply above API 22. If a rationale should be shown,
            // the user only gets a toast and no request is made. Otherwise request code 600 is
            // handled in onRequestPermissionsResult, which starts the client if both permissions
            // are granted.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP_MR1){
                if(ContextCompat.checkSelfPermission(containerActivity, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(containerActivity, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                    if (ActivityCompat.shouldShowRequestPermissionRationale(containerActivity,Manifest.permission.ACCESS_FINE_LOCATION) ||ActivityCompat.shouldShowRequestPermissionRationale(containerActivity, Manifest.permission.ACCESS_COARSE_LOCATION)){
                        Toast.makeText(containerActivity,"请到设置中打开本应用的定位权限!", Toast.LENGTH_SHORT).show();
                    }else{
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},600);
                    }
                }else{
                    mLocationClient.start();
                }
            }else{
                mLocationClient.start();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Restores the host's current tag when the user comes back to this screen.
        containerActivity.currentFragmentTag = FragmentTag.SIGN_LOCATION;
        super.onResume();
    }

    /**
     * Not the lifecycle onCreate; onCreateView calls it to adopt the shared client and register
     * myListener, which onDestroy unregisters.
     */
    public void onCreate(){
        mLocationClient = MyApplication.mLocationClient;
        mLocationClient.registerLocationListener( myListener );
    }
    private void init(){
        nearList = new ArrayList<>();
        rv_location = (RecyclerView) view.findViewById(R.id.rv_location);
        rv_location.setLayoutManager(new LinearLayoutManager(containerActivity));
        homeSignLocationAdapter = new HomeSignLocationAdapter(containerActivity, nearList);
        rv_location.setAdapter(homeSignLocationAdapter);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        // The refresh listener only ends the pull and load-more animations; it does not fetch
        // places again.
        refresh.setMaterialRefreshListener(new RefreshListener());
        rv_location.addOnItemTouchListener(recyclerItemClickListener);
    }
    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            refresh.finishRefreshLoadMore();
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            refresh.finishRefresh();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }
    /**
     * The scan span asks for a fix every 1000 ms, but the listener stops the client after the
     * first non-null fix. Each start therefore leads to a single reverse geocode.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(true);//设置stop的时候是否不杀死定位SDK的进程
        option.SetIgnoreCacheException(true);//设置是否收集CRASH信息
        option.setEnableSimulateGps(true);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }
    /**
     * The row's PoiInfo supplies the extras, with coordinates turned into strings by
     * concatenation, for example 39.9 becomes "39.9". onBackPressed then closes this screen after
     * the broadcast.
     */
    RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(containerActivity, rv_location, new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Log.d("","HomeSignFragment...OnItemClickListener...name="+nearList.get(position).name+"...addr="+nearList.get(position).location.latitude);
            Bundle bundle = new Bundle();
            bundle.putString("longitude",nearList.get(position).location.longitude+"");
            bundle.putString("latitude",nearList.get(position).location.latitude+"");
            bundle.putString("name",nearList.get(position).name);
            bundle.putString("address",nearList.get(position).address);
            containerActivity.sendBroadcast(new Intent("location").putExtras(bundle));
            containerActivity.onBackPressed();
        }});
    /**
     * The POI-search callbacks take no action; the listed places come from the reverse geocode
     * result instead.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
    /**
     * Sets this fragment as the result listener before each search. LatLng takes latitude first,
     * unlike the longitude-then-latitude order of the fields.
     */
    private void getNearAddress(){
        mSearch.setOnGetGeoCodeResultListener(this);
        LatLng ptCenter = new LatLng(latitude,longitude);
// 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A missing or failed forward-geocode result shows a toast; a successful one is only
        // logged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(containerActivity, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        Log.d("","HomeSignLocationFragment...onGetGeoCodeResult..strInfo=");
    }
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failure and null both end with the same toast, and the list is left unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(containerActivity, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.getPoiList()!=null){
            // Appends without clearing, so each successful reverse geocode adds its places after
            // whatever is already listed.
            nearList.addAll(result.getPoiList());
            handler.sendEmptyMessage(200);
            Log.d("","HomeSignLocationFragment...onGetReverseGeoCodeResult...size="+result.getPoiList().size());
        }else{
            Log.d("","HomeSignLocationFragment...onGetReverseGeoCodeResult...null");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The client is shared through the application, so only this fragment's listener is
        // removed before stopping it. The GeoCoder is then released.
        mLocationClient.unRegisterLocationListener( myListener );
        mLocationClient.stop();
        mSearch.destroy();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (600==requestCode){
            // Index 0 is fine and index 1 is coarse location, matching the order of the request in
            // onCreateView; the client starts only when both are granted.
            if (grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                mLocationClient.start();
            }else{
                Toast.makeText(containerActivity,"请到设置中打开本应用的定位权限!", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Bridges a device fix to the nearby-place search by saving coordinates that getNearAddress
     * reads.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are ignored, so the client keeps running until a real fix arrives.
            if (location != null ){
                mLocation = location;
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                PoiInfo info = new PoiInfo();
                info.location = latLng;
                info.address = location.getAddrStr();
                info.city = location.getCity();
                info.name = location.getBuildingName();
                // Stopping before the search keeps the one-second scan from starting more reverse
                // geocodes for later fixes.
                mLocationClient.stop();
                getNearAddress();
            }
        }

        /**
         * Only logs the address, location description and building name of the POI fix; it does
         * not change the list.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation != null){
                Log.d("","HomeSignLocationFragment...location...onReceivePoi....address="+poiLocation.getAddrStr()
                        +"\n...getAddress"+poiLocation.getAddress()+"\n....LocationDescribe()="+poiLocation.getLocationDescribe()
                        +"\n..BuildingName.="+poiLocation.getBuildingName());
            }
        }

    }

}
