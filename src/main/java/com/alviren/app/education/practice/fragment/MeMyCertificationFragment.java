/*
 * Shows the user's certificates as a paged list with pull-to-refresh and load-more, deletes one
 * after a confirmed long-press, and opens a tapped image full screen. getCertificationList and
 * deleteOneCertification run asynchronous HTTP calls whose callbacks only post numeric message
 * codes. The handler then updates the list, the adapter and the refresh layout on its looper
 * thread. The isRefresh and isLastPage flags are shared between the refresh listener, the request
 * builder and the handler. A broadcast with action "refresh_certification" and a successful delete
 * both reload the first page through refresh.autoRefresh.
 */
package com.alviren.app.education.practice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.alviren.app.education.practice.activity.ImageActivity;
import com.alviren.app.education.practice.adapter.MeMyScoreAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemLongClickListener;
import com.alviren.app.education.practice.interfaces.UrlCallbackListener;
import com.alviren.app.education.practice.responseVo.ResMyScoreVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.BaseResultVo;
import com.alviren.app.education.practice.vo.MyScoreVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class MeMyCertificationFragment extends ContainerBaseFragment {
    private MeMyScoreAdapter myScoreAdapter;
    private RecyclerView rv_score;

    /**
     * Backing list owned by this fragment and shared by reference with the adapter, so changes
     * here only appear after notifyDataSetChanged.
     */
    private ArrayList<MyScoreVo> list = new ArrayList<>();
    /**
     * Last parsed page; the handler reads it after the 200 message. It stays null until the first
     * response arrives.
     */
    private ResMyScoreVo result;
    private View view;
    /**
     * Page size sent to the server; a page shorter than this marks the end of the list.
     */
    private int onePageCount = 20;
    /**
     * isRefresh picks between replacing and appending the list; isLastPage stops further load-more
     * requests.
     */
    private boolean isRefresh = true, isLastPage = false, isAll = true;
    private MaterialRefreshLayout refresh;
    MyBroadcastReceiver receiver = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.ME_INFO_MY_CERTIFICATE;
        try {
            view = inflater.inflate(R.layout.fragment_my_score, null);
            init();
            // The list is fetched only while no response has been stored, so recreating the view
            // on the same instance keeps the loaded data.
            if (result == null) {
                getCertificationList();
            }
            // Registers at most once per instance; onDestroy removes the registration.
            if (receiver == null) {
                receiver = new MyBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("refresh_certification");
                containerActivity.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.ME_INFO_MY_CERTIFICATE;
        super.onResume();
    }

    private void init() {
        rv_score = (RecyclerView) view.findViewById(R.id.rv_score);
        rv_score.setLayoutManager(new LinearLayoutManager(containerActivity));
        myScoreAdapter = new MeMyScoreAdapter(containerActivity, list, new UrlCallbackListener() {
            @Override
            public void callbackUrl(String url) {
                Message msg = handler.obtainMessage(600, url);
                handler.sendMessage(msg);
            }
        });
        rv_score.setAdapter(myScoreAdapter);
        rv_score.addOnItemTouchListener(new RecyclerItemLongClickListener(containerActivity, rv_score, new MeMyCertificationFragment.RecyclerViewClickListener()));
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new MeMyCertificationFragment.RefreshListener());

        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    /**
     * 获取我的证书列表
     */
    private void getCertificationList() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();

        final RequestParams params = new RequestParams();
        params.put("page_size", onePageCount);
        // Cursor paging: a refresh or an empty list sends an empty last_id to get the first page.
        // Otherwise it sends the id of the last loaded item; for example, with 20 items loaded it
        // sends list.get(19).getId().
        if (isRefresh || list.isEmpty()) {
            params.put("last_id", "");
        } else {
            params.put("last_id", list.get(list.size() - 1).getId());
        }
        // The token header is set on the shared client before every request, so it carries the
        // latest stored token.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_MY_CREDENTIAL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Parsing runs in the HTTP callback. The result goes into a field and the
                    // handler reads it when the 200 message arrives.
                    result = LoganSquare.parse(new String(responseBody), ResMyScoreVo.class);
                    handler.sendEmptyMessage(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getCertificationList..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getCertificationList..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // A 401 status becomes message 404, which logs the user out; any other failure
                // becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    /**
     * 删除某个证书
     */
    private void deleteOneCertification(String id) {
        final RequestParams params = new RequestParams();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // The certificate id is appended straight to the delete URL path.
        MyAsyncHttpClient.delete(Urls.URL_DELETE_CREDENTIAL + id, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    BaseResultVo deleteResult = LoganSquare.parse(new String(responseBody), BaseResultVo.class);
                    // Only code "200" with message "ok" (both case-insensitive) counts as deleted.
                    // Any other result or a parse error sends 401, which just stops the spinners.
                    if (deleteResult != null && deleteResult.getCode().equalsIgnoreCase("200") && deleteResult.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(201);
                    } else {
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(401);
                }
                Log.d("", "deleteOneCertification..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "deleteOneCertification..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right://添加一个证书
                containerActivity.addFragmentAndToStatck(new AddCertificationPhotoFragment(), FragmentTag.ADD_CERTIFICATION_PHOTO);
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructed the fragment; all view and list changes happen there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    // A refresh replaces the list and turns load-more back on; a load-more
                    // appends. In both cases a page with fewer than 20 items, for example 12, sets
                    // isLastPage and disables load-more. A page of exactly 20 leaves load-more
                    // enabled, so the next request may return an empty page.
                    if (isRefresh) {
                        refresh.finishRefresh();
                        refresh.setLoadMore(true);
                        list.clear();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            list.addAll(result.getData());
                        }
                        if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    } else {
                        refresh.finishRefreshLoadMore();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            list.addAll(result.getData());
                        }
                        if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    myScoreAdapter.notifyDataSetChanged();
                    break;
                case 201://删除某一条证书后刷新列表，第一页，20条记录
                    // autoRefresh goes through RefreshListener.onRefresh, which resets the flags
                    // and fetches the first page again.
                    refresh.autoRefresh();
                    break;
                case 400:
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    // The failure message does not say which kind of fetch failed, so both the
                    // refresh and the load-more spinners are finished.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 600:
                    // Message 600 comes from the adapter's URL callback and carries the image URL
                    // as msg.obj.
                    startActivity(new Intent(containerActivity, ImageActivity.class).putExtra("image", (String) msg.obj));
                    break;
                case 404://token错误
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Clears both stored tokens, broadcasts "logout" and closes the container
                    // activity.
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };

    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only registers this action; the check also keeps other intents from
            // triggering a reload.
            if (intent.getAction().equalsIgnoreCase("refresh_certification")) {
                try {
                    refresh.autoRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //下拉刷新、上拉加载
    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // isRefresh is cleared before the last-page check so the next response is appended. On
            // the last page only the spinner is stopped and no request is sent.
            isRefresh = false;
            if (isLastPage) {
                refresh.finishRefreshLoadMore();
            } else {
                getCertificationList();
            }
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Clearing isLastPage lets load-more run again after a refresh; the handler's 200 case
            // re-enables it on the layout.
            isLastPage = false;
            getCertificationList();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }

    class RecyclerViewClickListener implements RecyclerItemLongClickListener.OnItemClickListener {
        @Override
        public void onItemLongClick(View view, int position) {
            Log.d("", "normalDialogStyleOne...onItemLongClick");
            // Opens the delete confirmation for the pressed row.
            showDilog(position);
        }
    }

    private void showDilog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(containerActivity);
        builder.setMessage("您确定要删除吗?")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Reads the id at confirm time from the current list, so the position must
                        // still be valid if the list changed while the dialog was open.
                        deleteOneCertification(list.get(position).getId());
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in onCreateView.
        if (receiver != null) {
            containerActivity.unregisterReceiver(receiver);
        }
    }
}
