/*
 * Builds the "me" tab page from the static MainActivity.userInfo: it shows the name, the account
 * number and a rounded portrait, and shows or hides the practice row by user type. onCreateView
 * builds the image options before init() displays anything. It then registers a receiver on the
 * parent activity for the "complete_userinfo" broadcast, which reloads the portrait, and onDestroy
 * unregisters it. Row clicks open screens through the parent's goToContainerAct, each with its own
 * FragmentTag.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MeFragment extends BaseFragment{
    
    /**
     * Root of the inflated layout; init() finds every child view through it, so it must be set
     * first.
     */
    private View view;
    private RelativeLayout layout_my_info;
    private RelativeLayout layout_practice;
    private RelativeLayout layout_setting;
    private TextView tv_name;
    private TextView tv_user;
    private ImageView iv_head;
    /**
     * Created once per fragment instance. It reads iv_head and options from this fragment, so a
     * later reload draws into whichever view was created last.
     */
    private MyReceiver receiver;
    /**
     * Shared by init() and the receiver so that both loads use the same caching and rounding.
     */
    private DisplayImageOptions options;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        try {
            // Throws ClassCastException if the host is not a MainActivity; the catch below then
            // returns the view as it stands.
            mFragmentParent = (MainActivity) getActivity();
            mFragmentParent.currentFragmentTag = FragmentTag.ME;
            view = inflater.inflate(R.layout.fragment_me, null);
            // Must run before init(), which passes options to displayImage.
            initImageLoader();
            init();
            //注册广播接收器   接到广播后  重新加载用户头像
            if(receiver == null){
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("complete_userinfo");
                mFragmentParent.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return view;
    }

    @Override
    public void onResume() {
        // The tag is set again here so that it names this fragment whenever it returns to the
        // foreground, not only when its view is first created.
        mFragmentParent.currentFragmentTag = FragmentTag.ME;
        super.onResume();
    }
    
    /**
     * 初始化相关信息
     */
    private void init(){
        layout_my_info = (RelativeLayout) view.findViewById(R.id.layout_my_info);
        layout_practice = (RelativeLayout) view.findViewById(R.id.layout_practice);
        layout_setting = (RelativeLayout) view.findViewById(R.id.layout_setting);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_user = (TextView) view.findViewById(R.id.tv_user);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        
        layout_my_info.setOnClickListener(this);
        layout_practice.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
        
        tv_name.setText(MainActivity.userInfo.getUser_name());
        tv_user.setText("用户账号："+MainActivity.userInfo.getUser_number());
        // A portrait containing "http" is used as a full URL. Otherwise it is taken as a relative
        // path, so "a.jpg" becomes Urls.URL_GET_PIC_BASE_URL + "a.jpg".
        if(MainActivity.userInfo.getPortrait().contains("http")){
            ImageLoader.getInstance().displayImage(MainActivity.userInfo.getPortrait(), iv_head, options);
        }else{
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+MainActivity.userInfo.getPortrait(), iv_head, options);
        }
        
        //学生，显示我的练习
        if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")){
            layout_practice.setVisibility(View.VISIBLE);
        }else{//老师，不显示我的练习
            layout_practice.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.layout_my_info:
            // The same user-type test as in init() picks which info screen opens.
            if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")){//学生
                mFragmentParent.goToContainerAct(null, FragmentTag.ME_MY_INFO);
            }else{//老师
                mFragmentParent.goToContainerAct(null, FragmentTag.ME_INFO_BASE_INFO_TEACHER);
            }
            
            break;
            
        case R.id.layout_practice:
            mFragmentParent.goToContainerAct(null, FragmentTag.ME_MY_PRATICE);
            break;
            
        case R.id.layout_setting:
            mFragmentParent.goToContainerAct(null, FragmentTag.ME_SETTING);
            break;

        default:
            break;
        }
    }
    
    
    private void initImageLoader(){
    	// The ImageLoader singleton is initialised only once for the app, so later fragments reuse
    	// the first configuration.
    	if(!ImageLoader.getInstance().isInited()){
    		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mFragmentParent));
    	}
    	
		// The image is cached in memory and on disk and decoded as RGB_565. The view is cleared
		// before each load, and the bitmap is drawn with rounded corners of radius 7.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.displayer(new RoundedBitmapDisplayer(7))
		.build(); 
		
    }
    
    @Override
    public void onDestroy() {
        //解除注册的广播
        if(receiver != null){
            // Unregisters from the same activity it was registered on in onCreateView.
            mFragmentParent.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is acted on; the filter registers no other.
            if(action.equalsIgnoreCase("complete_userinfo")){
                //修改完用户信息  重新加载用户头像
                if(MainActivity.userInfo.getPortrait().contains("http")){
                    ImageLoader.getInstance().displayImage(MainActivity.userInfo.getPortrait(), iv_head, options);
                }else{
                    ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+MainActivity.userInfo.getPortrait(), iv_head, options);
                }
            }    
        }
        
    }
}
