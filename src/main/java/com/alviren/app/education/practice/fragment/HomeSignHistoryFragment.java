/*
 * Shows a paged list of sign records, either for the logged-in user or, when the fragment is given
 * arguments, for the user whose "id" and "name" are in that bundle. onCreateView picks the
 * fragment tag and builds the views through init, then starts up to three asynchronous GET
 * requests: the list, the statistics, and for some students the work-hour info. Each callback
 * stores its parsed reply in a field and posts a code to handler, which updates the list and text
 * views. A pull refresh resets paging and reloads the first page, and load-more appends the next
 * page. A "refresh_sign" broadcast starts a refresh, and that receiver is unregistered in
 * onDestroy.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.adapter.HomeSignHistoryAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.SignCallBackListener;
import com.alviren.app.education.practice.responseVo.ResSignListResult;
import com.alviren.app.education.practice.responseVo.ResSignStatisticsVo;
import com.alviren.app.education.practice.responseVo.ResSummaryInfoVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.InfoForAddSummaryVo;
import com.alviren.app.education.practice.vo.SignStatisticsVo;
import com.alviren.app.education.practice.vo.SignVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeSignHistoryFragment extends ContainerBaseFragment {

    private View view;
    private RecyclerView rv_history;
    private HomeSignHistoryAdapter signListAdapter;
    /**
     * The same list instance is handed to the adapter, so handler changes it in place and then
     * calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private ArrayList<SignVo> signList = new ArrayList<>();
    /**
     * Holds the most recent parsed list reply, which handler reads when code 200 arrives. It also
     * marks that data was loaded once: when onCreateView runs again on the same instance, a
     * non-null value skips the first requests.
     */
    private ResSignListResult list;
    private SignStatisticsVo signStatisticsVo;
    private TextView tv_function_name, tv_practice_notice, tv_notice;
    private Bundle bundle;
    /**
     * Sent as page_size, and also the threshold for the last page: asking for 20 and getting 13
     * back sets isLastPage.
     */
    private int onePageCount = 20;
    private MaterialRefreshLayout refresh;
    /**
     * True makes getSignList send an empty last_date and makes handler replace the rows. False
     * sends the last row's date and makes handler append. The refresh listener sets it before
     * every list call.
     */
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    private FragmentTag tag;
    private InfoForAddSummaryVo infoForAddSummaryVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_home_sign_history, null);
        try {
            // Arguments mean another user's history is shown: the bundle's "id" goes into the
            // requests and its "name" into the title, and the tag differs from the user's own
            // history.
            if (getArguments() != null) {
                bundle = getArguments();
                tag = FragmentTag.SIGN_HISTORY_FOR_TEACHER;
                containerActivity.currentFragmentTag = tag;
            } else {
                tag = FragmentTag.SIGN_HISTORY;
                containerActivity.currentFragmentTag = tag;
            }
            init();
            // Only the first creation fetches data. A rebuilt view reuses signList and
            // signStatisticsVo through init instead.
            if (list == null) {
                getSignList();
                getSignStatistics();
                // The work-hour request is made only for user_type "1000" with intern status "2".
                // Its reply, through code 202, replaces the fixed times that init wrote into the
                // notice.
                if (MainActivity.userInfo.getUser_type().equals("1000") && MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("2")) {
                    getSummaryDetailInfo();
                }
            }
            // The null check keeps a rebuilt view from registering a second receiver on the
            // activity. onDestroy unregisters it and clears the field.
            if (receiver == null) {
                receiver = new MyReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_sign");
                containerActivity.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Sets the activity's currentFragmentTag back to this fragment's tag each time it returns
        // to the front, before the base class resume runs.
        containerActivity.currentFragmentTag = tag;
        super.onResume();
    }

    private void init() {
        tv_function_name = (TextView) view.findViewById(R.id.tv_function_name);
        tv_practice_notice = (TextView) view.findViewById(R.id.tv_practice_notice);
        tv_notice = (TextView) view.findViewById(R.id.tv_notice);
        rv_history = (RecyclerView) view.findViewById(R.id.rv_history);
        rv_history.setLayoutManager(new LinearLayoutManager(containerActivity));
        // The condition reads the field bundle, because the local bundle declared inside each
        // branch shadows it only after the check. A student tapping a status "1" row in their own
        // history opens HomeSignFragment. Every other case opens the read-only detail. Both
        // receive the SignVo under "item".
        signListAdapter = new HomeSignHistoryAdapter(containerActivity, signList, new SignCallBackListener() {
            @Override
            public void onClickView(SignVo vo) {
                if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1") && vo.getStatus().equalsIgnoreCase("1") && bundle == null) {
                    HomeSignFragment detailFragment = new HomeSignFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", vo);
                    detailFragment.setArguments(bundle);
                    containerActivity.addFragmentAndToStatck(detailFragment, FragmentTag.HOME_SIGN);
                } else {
                    HomeSignHistoryDetailFragment detailFragment = new HomeSignHistoryDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("item", vo);
                    detailFragment.setArguments(bundle);
                    containerActivity.addFragmentAndToStatck(detailFragment, FragmentTag.SIGN_HISTORY_DETAIL);
                }
            }
        });
        rv_history.setAdapter(signListAdapter);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new RefreshListener());
        // Students get a notice chosen by intern status "1", "2" or "3", and any other status or
        // non-student hides it. Status "2" first shows fixed 8:30 and 17:30 times, which the
        // work-hour reply may overwrite.
        if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")) {
            if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("2")) {
                tv_practice_notice.setText(
                        "实习周期为:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date() + "\n" +
                                "上班时间为8:30，下班时间为17:30，请注意上下班签到时间");
                tv_practice_notice.setVisibility(View.VISIBLE);
            } else if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("1")) {
                tv_practice_notice.setText(
                        "实习未开始\n实习时间:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date());
                tv_practice_notice.setVisibility(View.VISIBLE);
            } else if (MainActivity.userInfo.getStu_intern_status().equalsIgnoreCase("3")) {
                tv_practice_notice.setText(
                        "实习已经结束\n实习时间:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date());
                tv_practice_notice.setVisibility(View.VISIBLE);
            } else {
                tv_practice_notice.setVisibility(View.GONE);
            }
        } else {
            tv_practice_notice.setVisibility(View.GONE);
        }

        if (MainActivity.userInfo.getIs_stu().equalsIgnoreCase("1")) {
            tv_function_name.setText(R.string.home_option2);
        } else {
            // For user types "20" and "12" the title takes the person's name from the arguments,
            // so these users need a non-null bundle here. Other non-students see the child's name.
            if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("20") || MainActivity.userInfo.getUser_type().equalsIgnoreCase("12")) {
                tv_function_name.setText(bundle.getString("name") + "的" + containerActivity.getString(R.string.home_option2));
            } else {
                tv_function_name.setText(MainActivity.userInfo.getChild_name() + "的" + containerActivity.getString(R.string.home_option2));
            }
        }

        // Non-null only when the view is rebuilt after an earlier statistics reply, so the notice
        // is shown again without a new request.
        if (signStatisticsVo != null) {
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(signStatisticsVo.getStatistics_info());
        }
    }

    private void getSignList() {
        // A loading dialog opens for every list request, and any code handler receives for it
        // (200, 400 or 404) closes it.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // With no arguments, user_id is left out and the request carries only the Authorization
        // token.
        if (bundle != null) {
            params.put("user_id", bundle.getString("id"));
        }
        // last_date works as the paging cursor. isRefresh is false only after onRefreshLoadMore
        // has checked that signList is not empty, so reading the last element cannot hit an empty
        // list.
        if (isRefresh) {
            params.put("last_date", "");
        } else {
            Log.d("", "getSignList...size=" + signList.size() + "...date=" + signList.get(signList.size() - 1).getDate());
            params.put("last_date", signList.get(signList.size() - 1).getDate());
        }
        params.put("page_size", onePageCount);
        // The header is set on the shared client before every request and reads "token" from
        // preferences each time, so the current token is always sent.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_SIGN_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("", "getSignLis...fail-->status=" + statusCode + "-->" + new String(responseBody));
                try {
                    list = LoganSquare.parse(new String(responseBody), ResSignListResult.class);
                    // The reply counts as good only if code is "200" and message is "ok". Any
                    // other parsed reply sends 400, which just stops the spinners. A parse
                    // exception sends 404, which logs out.
                    if (list != null && list.getCode().equalsIgnoreCase("200") && list.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(200);
                    } else {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
                Log.d("", "getSignLis..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getSignLis...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
                // Only HTTP 401 leads to logout (404). Every other failure status just ends the
                // loading state through 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    private void getSignStatistics() {
        RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // With no arguments the path segment is "0", so the URL becomes URL_GET_STUDENT_SIGN_INFO
        // + "0/statistics". Otherwise the bundle's "id" is used.
        String userId = "0";
        if (bundle != null) {
            userId = bundle.getString("id");
        }
        MyAsyncHttpClient.get(Urls.URL_GET_STUDENT_SIGN_INFO + userId + "/statistics", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSignStatisticsVo resSignStatisticsVo = LoganSquare.parse(new String(responseBody), ResSignStatisticsVo.class);
                    if (resSignStatisticsVo != null && resSignStatisticsVo.getCode().equals("200") && resSignStatisticsVo.getMessage().equalsIgnoreCase("ok")) {
                        // The field is set before 201 is sent, so handler can read it when the
                        // message arrives.
                        signStatisticsVo = resSignStatisticsVo.getData();
                        handler.sendEmptyMessage(201);
                    } else {
                        // A reply that is not ok only closes the dialog through 401. A parse
                        // exception or a network failure sends no message at all.
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "getSignStatistics..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getSignStatistics...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    /**
     * All network replies are passed here as message codes, so view and list changes happen on the
     * thread that created the fragment. 200, 201 and 202 carry data. 400 closes the loading dialog
     * and ends the pull spinners, and 401 only closes the loading dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // A list request refused with HTTP 401 or an unparsable list reply ends up here.
                // It clears both stored tokens, broadcasts "logout" and closes the container
                // activity.
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                case 200: {
                    CustomLoadingDialog.dismissDialog();
                    if (isRefresh) {
                        refresh.finishRefresh();
                        // An empty or missing first page leaves the old rows in place. isLastPage
                        // stays false because onRefresh has just cleared it.
                        if (list != null && list.getData() != null && list.getData().size() > 0) {
                            signList.clear();
                            signList.addAll(list.getData());
                            // Example: page_size 20 and 7 rows returned, so 7 < 20 and further
                            // load-more calls stop without a request.
                            if (list.getData().size() < onePageCount) {
                                isLastPage = true;
                            }
                        }
                    } else {
                        refresh.finishRefreshLoadMore();
                        if (list != null && list.getData() != null && list.getData().size() > 0) {
                            signList.addAll(list.getData());
                        }
                        // When loading more, an empty page (0 < 20) also marks the last page,
                        // while a null data list leaves isLastPage unchanged.
                        if (list != null && list.getData() != null && list.getData().size() < onePageCount) {
                            isLastPage = true;
                        }
                    }
                    signListAdapter.notifyDataSetChanged();
                    break;
                }
                case 201:
                    CustomLoadingDialog.dismissDialog();
                    tv_notice.setVisibility(View.VISIBLE);
                    // Relies on signStatisticsVo having been set before 201 was posted.
                    tv_notice.setText(signStatisticsVo.getStatistics_info());
                    break;
                case 202:
                    CustomLoadingDialog.dismissDialog();
                    // Rebuilds the notice with the server's start and end times in place of the
                    // fixed 8:30 and 17:30 text from init.
                    tv_practice_notice.setText(
                            "实习周期为:" + MainActivity.userInfo.getStu_start_date() + "~" + MainActivity.userInfo.getStu_end_date() + "\n" +
                                    "上班时间为" + infoForAddSummaryVo.getStart_time() + "，下班时间为" + infoForAddSummaryVo.getEnd_time() + "，\n" +
                                    "请注意上下班签到时间");
                    tv_practice_notice.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    class RefreshListener extends MaterialRefreshListener {

        @Override
        public void onfinish() {
            super.onfinish();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // The mode is switched to append before the check, and the next pull refresh switches
            // it back.
            isRefresh = false;
            // Paging needs the date of the last loaded item
            if (isLastPage || signList.isEmpty()) {
                // When nothing is fetched, the load-more spinner must still be stopped here,
                // because no handler message will come to stop it.
                refresh.finishRefreshLoadMore();
            } else {
                getSignList();
            }
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A pull resets both flags and reloads the first page and the statistics. It does not
            // reload the work-hour info.
            isRefresh = true;
            isLastPage = false;
            getSignList();
            getSignStatistics();
        }
    }

    /*获取实习上下班时间*/
    private void getSummaryDetailInfo() {
        RequestParams params = new RequestParams();
        // Uses fixed paging values, first page and 20 items, and takes only the start and end
        // times from the reply's data.
        params.put("last_id", "0");
        params.put("page_size", "20");
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_SUMMARY_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryInfoVo result = LoganSquare.parse(new String(responseBody), ResSummaryInfoVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        infoForAddSummaryVo = result.getData();
                        handler.sendEmptyMessage(202);
                    } else {
                        // A reply that is not ok sends 400, which also calls finishRefresh and
                        // finishRefreshLoadMore on the list's spinners. A parse exception sends
                        // nothing.
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "getSummaryDetailInfo..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getSummaryDetailInfo..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(400);
            }
        });
    }


    /*刷新接收器*/
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("refresh_sign")) {
                // Starts the layout's refresh in response to the broadcast, the same reload a user
                // starts by pulling.
                refresh.autoRefresh();
            }
        }
    }

    /**
     * Kept on the fragment so onCreateView registers at most one receiver and onDestroy can
     * unregister the same object.
     */
    private MyReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播接收器
        if (receiver != null) {
            containerActivity.unregisterReceiver(receiver);
            // Clearing the field after unregistering keeps a later onDestroy from unregistering it
            // again, which Android rejects with an IllegalArgumentException.
            receiver = null;
        }
    }
}
