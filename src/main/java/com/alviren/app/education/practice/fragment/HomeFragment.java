package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.adapter.HomeAdapter;
import com.alviren.app.education.practice.common.Constants;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResUnReadVo;
import com.alviren.app.education.practice.responseVo.ResUserInfoVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.vo.UnReadVo;
import com.bluelinelabs.logansquare.LoganSquare;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 首页，按用户类型显示功能格子。
 */
public class HomeFragment extends BaseFragment {

    /**
     * Entry 0 holds the unread system messages, entry 1 the unread notices.
     */
    public static List<UnReadVo> unReadVos;

    /**
     * The screen each cell opens, per user type, in the order of the home_option arrays; null
     * opens the lessons.
     */
    private static final FragmentTag[] STUDENT = {FragmentTag.HOME_SYSTEM, FragmentTag.HOME_NOTICE,
            FragmentTag.SIGN_HISTORY, FragmentTag.HOME_SUMMARY, FragmentTag.HOME_TASK_STUDENT, null,
            FragmentTag.HOME_SURVEY, FragmentTag.HOME_APPRAISAL};
    private static final FragmentTag[] PARENT = {FragmentTag.HOME_NOTICE, FragmentTag.SIGN_HISTORY,
            FragmentTag.HOME_SUMMARY};
    private static final FragmentTag[] TEACHER = {FragmentTag.HOME_NOTICE, FragmentTag.SIGN_TEACHER,
            FragmentTag.HOME_SUMMARY_TEACHER, FragmentTag.HOME_DIRECT, FragmentTag.HOME_TASK_TEACHER, null,
            FragmentTag.HOME_SURVEY, FragmentTag.HOME_APPRAISAL};
    private static final FragmentTag[] HR = {FragmentTag.HOME_SYSTEM, FragmentTag.HOME_NOTICE,
            FragmentTag.SIGN_TEACHER, FragmentTag.HOME_SUMMARY_FOR_HR, null, FragmentTag.HOME_MY_PRACTICE_STUDENT};

    private View view;
    private HomeAdapter homeAdapter;
    private MyReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentParent = (MainActivity) getActivity();
        mFragmentParent.currentFragmentTag = FragmentTag.HOME;
        view = inflater.inflate(R.layout.fragment_home, null);
        final String userType = MainActivity.userInfo.getUser_type();
        RecyclerView rv_home = (RecyclerView) view.findViewById(R.id.rv_home);
        rv_home.setLayoutManager(new GridLayoutManager(mFragmentParent, 3));
        homeAdapter = new HomeAdapter(mFragmentParent, userType);
        rv_home.setAdapter(homeAdapter);
        rv_home.addOnItemTouchListener(new RecyclerItemClickListener(mFragmentParent, rv_home, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FragmentTag[] tags = userType.equals("1000") ? STUDENT : userType.equals("1010") ? PARENT
                        : userType.equals("12") ? TEACHER : HR;
                if (tags[position] == null) {
                    startActivity(new Intent(mFragmentParent, HomeLessonActivity.class));
                } else {
                    mFragmentParent.goToContainerAct(null, tags[position]);
                }
            }
        }));
        getUnReadCount();
        if (receiver == null) {
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Constants.ACTION_REFRESH_UNREAD);
            filter.addAction(Constants.ACTION_REFRESH_USERINFO);
            mFragmentParent.registerReceiver(receiver, filter);
        }
        return view;
    }

    @Override
    public void onResume() {
        mFragmentParent.currentFragmentTag = FragmentTag.HOME;
        super.onResume();
    }

    /**
     * 获取未读系统消息和通知数目
     */
    private void getUnReadCount() {
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(mFragmentParent, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_UNREAD_SYSTEM_NOTICE_COUNT, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResUnReadVo result = LoganSquare.parse(new String(responseBody), ResUnReadVo.class);
                    if (result.getCode().equalsIgnoreCase("200")) {
                        unReadVos = result.getData();
                        homeAdapter.notifyDataSetChanged();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logout();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 401) {
                    logout();
                }
            }
        });
    }

    /**
     * 重新获取用户信息，完成后通知等待的页面
     */
    private void getUserInfo() {
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(mFragmentParent, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_USER_INFO, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResUserInfoVo result = LoganSquare.parse(new String(responseBody), ResUserInfoVo.class);
                    if (result.getCode().equalsIgnoreCase("200")) {
                        MainActivity.userInfo = result.getData();
                        mFragmentParent.sendBroadcast(new Intent(Constants.ACTION_COMPLETE_GET_USERINFO));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                logout();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (statusCode == 401) {
                    logout();
                }
            }
        });
    }

    private void logout() {
        Toast.makeText(mFragmentParent, R.string.token_error, Toast.LENGTH_SHORT).show();
        SharedPrefsUtil.putValue(mFragmentParent, "token", "token", null);
        SharedPrefsUtil.putValue(mFragmentParent, "token", "image_token", null);
        mFragmentParent.sendBroadcast(new Intent(Constants.ACTION_LOGOUT));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mFragmentParent.unregisterReceiver(receiver);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equals(Constants.ACTION_REFRESH_UNREAD)) {
                getUnReadCount();
            } else {
                getUserInfo();
            }
        }
    }
}
