/*
 * Shows the student a paged list of surveys in a RecyclerView with pull-to-refresh and load-more.
 * A refresh asks for the first page with an empty last_id; load-more asks for the page after the
 * last survey already shown. The HTTP callback stores the parsed response in a field and posts a
 * code to the handler, which either replaces or extends the list the adapter shares, and closes
 * the spinners. A page shorter than onePageCount marks the end, and later load-more gestures then
 * make no request.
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
import com.alviren.app.education.practice.adapter.HomeSurveyForStudentAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResSurveysVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.SurveyVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeSurveyForStudentFragment extends ContainerBaseFragment {
    private View view;
    private MaterialRefreshLayout refresh;
    private RecyclerView rv_survey;
    private HomeSurveyForStudentAdapter homeSurveyForStudentAdapter;
    /**
     * Page size sent as page_size; a response with fewer items than this is taken as the last
     * page.
     */
    private int onePageCount = 20;
    /**
     * True for pull-to-refresh and false for load-more; it selects both the last_id sent and
     * whether the handler replaces or appends.
     */
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    /**
     * Handed from the network callback to the handler; only the most recent response is kept.
     */
    private ResSurveysVo result;
    /**
     * The adapter holds this same object, so it is only cleared and appended to, never reassigned,
     * and notifyDataSetChanged shows the changes.
     */
    private ArrayList<SurveyVo> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.HOME_SURVEY;
            view = inflater.inflate(R.layout.fragment_home_survey_student, null);
            init();
            getSurveyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.HOME_SURVEY;
        super.onResume();
    }

    private void init() {
        rv_survey = (RecyclerView) view.findViewById(R.id.rv_survey);
        rv_survey.setLayoutManager(new LinearLayoutManager(containerActivity));
        homeSurveyForStudentAdapter = new HomeSurveyForStudentAdapter(containerActivity, list);
        rv_survey.setAdapter(homeSurveyForStudentAdapter);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new RefreshListener());
    }

    private void getSurveyList() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
//            get请求参数和其值
        params.put("page_size", onePageCount);
        // For example, with 20 surveys shown, load-more sends the 20th survey's id as last_id to
        // get the next page.
        if (isRefresh) {
            params.put("last_id", "");
        } else {
            // The list is never empty here, because onRefreshLoadMore returns without a request
            // when it is empty.
            params.put("last_id", list.get(list.size() - 1).getSurvey_id());
        }
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_SURVEYS, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Log.d("", "getSurvey..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
                    // Any body that parses goes to code 200, whatever its status fields; only a
                    // parse error gives 400.
                    result = LoganSquare.parse(new String(responseBody), ResSurveysVo.class);
                    handler.sendEmptyMessage(200);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(400);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getSurvey..fail-->statusCode=" + statusCode + "...list=" + responseBody);
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    // A refresh only replaces the list when the response has items, so an empty
                    // first page leaves the previous surveys on screen.
                    if (isRefresh) {
                        refresh.finishRefresh();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            list.clear();
                            list.addAll(result.getData());
                            // With 45 surveys, pages come back as 20, 20 and 5. The short page of
                            // 5 sets isLastPage; here on a refresh, load-more is also switched
                            // off.
                            if (result.getData().size() < onePageCount) {
                                isLastPage = true;
                                refresh.setLoadMore(false);
                            }
                        }
                    } else {
                        refresh.finishRefreshLoadMore();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            list.addAll(result.getData());
                        }
                        // On load-more a short page, including an empty one, marks the end, but
                        // load-more stays enabled on the layout.
                        if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
                            isLastPage = true;
                        }
                    }
                    homeSurveyForStudentAdapter.notifyDataSetChanged();
                    break;
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    // A token error clears both tokens and logs the user out.
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                // Both spinners are closed because the failed request may have started from either
                // gesture.
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
            }
        }
    };

    /**
     * Turns the layout's gestures into requests by setting isRefresh before each call to
     * getSurveyList.
     */
    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            isRefresh = false;
            // Once the last page is reached, or while the list is empty, no request is made and
            // only the load-more spinner is closed.
            if (isLastPage || list.isEmpty()) {
                refresh.finishRefreshLoadMore();
            } else {
                getSurveyList();
            }

        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Resetting here, and switching load-more on again on the layout, lets load-more
            // fetch again after a new first page.
            isLastPage = false;
            refresh.setLoadMore(true);
            getSurveyList();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }
}
