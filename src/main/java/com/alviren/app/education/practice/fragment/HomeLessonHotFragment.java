/*
 * Fetches hot lessons page by page from the URL given in the fragment's arguments and shows them
 * in a RecyclerView wrapped in a MaterialRefreshLayout. onCreateView builds the views through init
 * and starts the first request. After that, RefreshListener sets isRefresh and then calls
 * getHotLessonList, which picks last_id from that flag. The HTTP callback stores the parsed reply
 * in result and posts a code to handler, which replaces or appends to list according to isRefresh
 * and then notifies the adapter, which was given the same list instance. A tap on a row opens the
 * lesson detail through the hosting activity.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.adapter.HomeLessonHotAdapter;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RecyclerItemClickListener;
import com.alviren.app.education.practice.responseVo.ResLessonVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.LessonVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Shows hot lessons page by page with pull-to-refresh and load-more. Network callbacks pass
 * results to the UI only as handler codes: 200 for data, 400 for a rejected or unreadable reply or
 * a failed request, 404 for a request refused as unauthorised (HTTP 401).
 */
public class HomeLessonHotFragment extends Fragment
{
    /**
     * Set from getActivity in onCreateView. The cast runs outside the try block, so a host that is
     * not a HomeLessonActivity throws ClassCastException there.
     */
    private HomeLessonActivity homeLessonActivity;
    /**
     * Read from the "url" argument only while still null, so a view rebuilt for the same fragment
     * instance keeps the first value.
     */
    private String url;
    private View view;
    private RecyclerView rv_hot;
    private HomeLessonHotAdapter homeLessonHotAdapter;
    /**
     * Sent as page_size and compared with the size of each reply to find the last page: a reply of
     * 12 items is fewer than 20, so the list is treated as complete.
     */
    private int onePageCount = 20;
    /**
     * True for a pull-to-refresh, false for a load-more. It decides both the last_id sent and
     * whether case 200 replaces list or appends to it.
     */
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    private MaterialRefreshLayout refresh;
    /**
     * The adapter holds this same instance, so the list is only changed in place with clear and
     * addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<LessonVo> list = new ArrayList<>();

    /**
     * Written by the network callback just before it posts 200 and read by the handler; only the
     * latest reply is kept.
     */
    private ResLessonVo result;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        homeLessonActivity = (HomeLessonActivity) getActivity();
        // Set here and again in onResume so the activity's currentTag names this fragment whenever
        // it is shown.
        homeLessonActivity.currentTag = FragmentTag.LESSON_HOT;
        view = inflater.inflate(R.layout.fragment_home_lesson_hot, null);
        try
        {
            if (url == null)
            {
                url = getArguments().getString("url");
            }
            // Any exception from reading the arguments, building the views or starting the request
            // is only printed, and the view is still returned.
            init();
            getHotLessonList();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume()
    {
        homeLessonActivity.currentTag = FragmentTag.LESSON_HOT;
        super.onResume();
    }

    private void init()
    {
        rv_hot = (RecyclerView) view.findViewById(R.id.rv_hot);
        rv_hot.setLayoutManager(new LinearLayoutManager(homeLessonActivity));
        homeLessonHotAdapter = new HomeLessonHotAdapter(homeLessonActivity, list);
        rv_hot.setAdapter(homeLessonHotAdapter);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        // Pull-to-refresh and load-more gestures both go to RefreshListener, which sets the paging
        // flags before any request.
        refresh.setMaterialRefreshListener(new RefreshListener());
        rv_hot.addOnItemTouchListener(recyclerItemClickListener);
    }

    private void getHotLessonList()
    {
        CustomLoadingDialog.instance(homeLessonActivity, "");
        // Every handler case dismisses this dialog, so each request ends with it closed whatever
        // the outcome.
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        // A refresh sends an empty last_id. A load-more sends the last loaded item's id, so it
        // expects list to hold at least one entry.
        if (isRefresh)
        {
            params.put("last_id", "");
        } else
        {
            params.put("last_id", list.get(list.size() - 1).getCourse_id());
        }
        params.put("page_size", onePageCount);
        // The stored token is read again before each request and set on the shared client, so the
        // current value is always sent; with none stored an empty value goes out.
        MyAsyncHttpClient.getInstance().addHeader("Authorization",
                SharedPrefsUtil.getValue(homeLessonActivity, "token", "token", ""));
        MyAsyncHttpClient.get(url, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                try
                {
                    // A reply that fails to parse, or lacks a code or message, throws here and is
                    // reported as 400 by the catch below.
                    result = LoganSquare.parse(new String(responseBody), ResLessonVo.class);
                    // Success needs code "200" and message "ok" in any letter case. Any other
                    // reply only closes the loading dialog and the spinners.
                    if (result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok"))
                    {
                        handler.sendEmptyMessage(200);
                    } else
                    {
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
                Log.d("", "getHotLessonList..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                Log.d("", "getHotLessonList..fail-->statusCode=" + statusCode);
                // Only HTTP 401 is treated as an expired token: case 404 clears both stored
                // tokens, broadcasts "logout" and finishes the activity. Any other failure only
                // ends the waiting.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Runs on the looper of the thread that created the fragment, so list, the adapter and
            // the refresh layout are changed only from there.
            switch (msg.what)
            {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    // A refresh that returns no items keeps the lessons already shown rather than
                    // clearing them. A short refresh page sets isLastPage, so the next load-more
                    // ends at once without a request even though the gesture stays enabled.
                    if (isRefresh)
                    {
                        refresh.finishRefresh();
                        if (result != null && result.getData() != null && result.getData().size() > 0)
                        {
                            list.clear();
                            list.addAll(result.getData());
                            if (result.getData().size() < onePageCount)
                            {
                                isLastPage = true;
                            }
                        }
                    } else
                    {
                        refresh.finishRefreshLoadMore();
                        if (result != null && result.getData() != null && result.getData().size() > 0)
                        {
                            // Appends after the last item: with 20 shown and a reply of 7, list
                            // ends with 27 rows and the short reply marks the last page.
                            list.addAll(result.getData());
                        }
                        // A short page also turns off the load-more gesture, and it stays off
                        // until the next pull-to-refresh turns it back on.
                        if (result != null && result.getData() != null && result.getData().size() < onePageCount)
                        {
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    homeLessonHotAdapter.notifyDataSetChanged();
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    // Both spinners are finished because this code does not record whether the
                    // failed request was a refresh or a load-more.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(homeLessonActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    // Both stored token entries are set to null before the "logout" broadcast is
                    // sent and the activity is finished.
                    SharedPrefsUtil.putValue(homeLessonActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(homeLessonActivity, "token", "image_token", null);
                    homeLessonActivity.sendBroadcast(new Intent("logout"));
                    homeLessonActivity.finish();
                    break;
            }
        }
    };

    /**
     * Created along with the fragment. onItemClick uses the tapped position as an index into list,
     * which mirrors the adapter's rows, and passes that lesson's course_id to the activity as "id"
     * for the detail screen.
     */
    RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(homeLessonActivity, rv_hot, new RecyclerItemClickListener.OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            Bundle bundle = new Bundle();
            bundle.putString("id", list.get(position).getCourse_id());
            homeLessonActivity.goToContainerAct(bundle, FragmentTag.LESSON_DETAIL);
        }
    });

    /**
     * Receives the layout's gestures. Each path sets isRefresh before getHotLessonList reads it.
     */
    class RefreshListener extends MaterialRefreshListener
    {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout)
        {
            super.onRefreshLoadMore(materialRefreshLayout);
            // Set even when no request follows, so the flag always reflects the last gesture.
            isRefresh = false;
            // On the last page, or with no lesson to go on from, the load-more animation is ended
            // at once and no request is made.
            if (isLastPage || list.isEmpty())
            {
                refresh.finishRefreshLoadMore();
            } else
            {
                getHotLessonList();
            }
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout)
        {
            isRefresh = true;
            // Starting over clears isLastPage and turns load-more back on, since a short load-more
            // page may have turned it off.
            isLastPage = false;
            refresh.setLoadMore(true);
            getHotLessonList();
        }

        @Override
        public void onfinish()
        {
            super.onfinish();
        }
    }
}
