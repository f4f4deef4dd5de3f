/*
 * Shows a paged list of notices in a pull-to-refresh RecyclerView and lets the user post one reply
 * to a chosen notice. getNoticeList and sendComment run HTTP requests whose callbacks store the
 * parsed result and post a code to the handler. The handler then updates the shared list, the
 * adapter and the refresh layout. isRefresh decides whether a response replaces the list (first
 * page) or is appended to it (next page, requested by the last loaded notice_id). isLastPage stops
 * further load-more requests. A successful reply reloads from the first page, and a 401 from the
 * server clears the stored tokens, broadcasts "logout" and finishes the activity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.HomeNoticeAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.CommentOnClickListener;
import com.alviren.app.education.practice.responseVo.ResNoticeListVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.NoticeVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class HomeNoticeFragment extends ContainerBaseFragment {

    private View view;
    private MaterialRefreshLayout refresh;
    private RecyclerView rv_home_notice;
    private Button btn_send;
    private LinearLayout layout_send;
    private EditText et_edit;
    /**
     * Sent as page_size. A page with fewer items than this marks the end: for example, asking for
     * 20 and getting 13 sets isLastPage.
     */
    private int onePageCount = 20;
    private HomeNoticeAdapter noticeAdapter;
    /**
     * True means the next response replaces the list, false means it is appended. It is set by
     * RefreshListener and reset after a successful reply.
     */
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    /**
     * Last parsed notice response. onCreateView only fetches while this is null, so recreating the
     * view of an instance that has already loaded does not request again.
     */
    private ResNoticeListVo result;
    /**
     * Backing list handed to the adapter by reference. It is cleared and refilled in place so the
     * adapter sees every change without being rebuilt.
     */
    private ArrayList<NoticeVo> list = new ArrayList<>();
    /**
     * notice_id of the notice last tapped for a reply, used in the reply URL. It stays "0" until
     * CommentClick runs.
     */
    private String positionId = "0";
    private int itemPosition = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while wiring views or starting the request is printed, and the possibly
        // null view is still returned.
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.HOME_NOTICE;
            view = inflater.inflate(R.layout.fragment_home_notice,null);
            init();
            if (result==null)getNoticeList();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Sets the tag again so the activity names this fragment once it is back in front after
        // another fragment changed the tag.
        containerActivity.currentFragmentTag = FragmentTag.HOME_NOTICE;
        super.onResume();
    }

    private void init() {
        layout_send = (LinearLayout) view.findViewById(R.id.layout_send);
        et_edit = (EditText) view.findViewById(R.id.et_edit);
        btn_send = (Button) view.findViewById(R.id.btn_send);
        rv_home_notice = (RecyclerView) view.findViewById(R.id.rv_home_notice);
        rv_home_notice.setLayoutManager(new LinearLayoutManager(containerActivity));
        // The adapter shares the field list and reports taps on an item's comment control through
        // CommentClick.
        noticeAdapter = new HomeNoticeAdapter(containerActivity,list,new CommentClick());
        rv_home_notice.setAdapter(noticeAdapter);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setMaterialRefreshListener(new RefreshListener());

        // The reply bar stays hidden until a notice that has not been replied to is tapped.
        layout_send.setVisibility(View.GONE);
        btn_send.setOnClickListener(this);
        layout_send.setOnFocusChangeListener(focusListener);
        rv_home_notice.setOnScrollListener(new MyScrollListener());
    }

    /**
     * Runs on the looper of the thread that built the fragment, so the HTTP callbacks change views
     * only through these message codes.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    if (isRefresh){
                        refresh.finishRefresh();
                        // On a refresh, the old items are cleared only when the new first page has
                        // data, so an empty or failed first page leaves the previous items on
                        // screen.
                        if (result!=null&&result.getData()!=null&&result.getData().size()>0){
                            list.clear();
                            noticeAdapter.notifyDataSetChanged();
                            list.addAll(result.getData());
                            // A short first page (for example 5 of 20) ends paging here and also
                            // turns off load-more in the layout.
                            if (result.getData().size()<onePageCount){
                                isLastPage = true;
                                refresh.setLoadMore(false);
                            }
                        }
                    }else {
                        refresh.finishRefreshLoadMore();
                        if (result!=null&&result.getData()!=null&&result.getData().size()>0){
                            list.addAll(result.getData());
                        }
                        // When loading more, an empty page (0 < 20) also ends paging. Load-more
                        // stays enabled in the layout, and RefreshListener checks isLastPage
                        // instead.
                        if (result!=null&&result.getData()!=null&&result.getData().size()<onePageCount){
                            isLastPage =true;
                        }
                    }
                    noticeAdapter.notifyDataSetChanged();
                    break;
                // Failure path: both the pull and the load-more indicators are stopped, because
                // either kind of request may have been running.
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // Reply posted: hide the bar, reset paging and load again from the first page.
                case 100:
                    CustomLoadingDialog.dismissDialog();
                    layout_send.setVisibility(View.GONE);
                    isRefresh = true;
                    isLastPage = false;
                    refresh.setLoadMore(true);
                    getNoticeList();
                    break;
                // Token rejected: clear both stored tokens, tell listeners to log out and close
                // this activity.
                case 404:
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
            }
        }
    };

    /**
     * Cursor paging: an empty last_id asks for the first page, otherwise the notice_id of the last
     * loaded item is sent. When isRefresh is false the list must not be empty, and RefreshListener
     * checks for that before calling.
     */
    private void getNoticeList() {
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        if (isRefresh){
            params.put("last_id", "");
        }else {
            params.put("last_id",list.get(list.size()-1).getNotice_id());
        }
        params.put("page_size",onePageCount);
        // Sets the Authorization header on the shared client from the stored token (empty if none)
        // before each request.
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_NOTICE_LIST, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // A parse failure is routed to 404, so a malformed body logs the user out just
                    // like a rejected token.
                    result = LoganSquare.parse(new String(responseBody), ResNoticeListVo.class);
                    handler.sendEmptyMessage(200);
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(404);
                }
                Log.d("", "getNoticeList..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getNoticeList...fail-->status=" + statusCode + "-->" + String.valueOf(responseBody));
                // A 401 becomes 404 (logout). Every other failure becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });

    }

    /**
     * Posts the text of et_edit as the reply to positionId. onClick only calls this when the
     * trimmed text is non-empty, but the untrimmed text is sent.
     */
    private void sendComment() {
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("reply_content",et_edit.getText().toString());
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.post(Urls.URL_NOTICE_COMMENT+positionId+"/reply", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("", "getNoticeList..sendComment()...success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
                handler.sendEmptyMessage(100);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getNoticeList..sendComment()..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });

    }
    /**
     * is_replied is compared case-insensitively with "true". A replied notice gets a toast and a
     * hidden bar, otherwise the bar is shown. In both cases positionId is set to the tapped
     * notice.
     */
    class CommentClick implements CommentOnClickListener {

        @Override
        public void onClick(int position) {
            if (list.get(position).getIs_replied().equalsIgnoreCase("true")){
                Toast.makeText(containerActivity, "评论只允许发一次", Toast.LENGTH_SHORT).show();
                layout_send.setVisibility(View.GONE);
            }else {
                layout_send.setVisibility(View.VISIBLE);
            }
            positionId = list.get(position).getNotice_id();
            itemPosition = position;
        }
    }
    /**
     * Bridges the refresh layout's gestures to getNoticeList and sets the paging flags before each
     * request.
     */
    class RefreshListener extends MaterialRefreshListener {
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            isRefresh = false;
            // Stops the indicator without a request when paging has ended or nothing has loaded
            // yet. The empty check keeps getNoticeList from reading list.get(-1).
            if (isLastPage || list.isEmpty()){
                refresh.finishRefreshLoadMore();
            }else {
                getNoticeList();
            }
        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            isLastPage = false;
            // Re-enables load-more, which the 200 handler turns off after a short first page.
            refresh.setLoadMore(true);
            getNoticeList();
        }

        @Override
        public void onfinish() {
            super.onfinish();
        }
    }

    /** 输入框的焦点监听 **/
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Hides the reply bar as soon as it loses focus.
            if (!hasFocus){
                layout_send.setVisibility(View.GONE);
            }
        }
    };

    class MyScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any change in scroll state hides an open reply bar.
            if (layout_send.getVisibility() == View.VISIBLE){
                layout_send.setVisibility(View.GONE);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_send:
                // Blank or whitespace-only input shows a toast and sends nothing.
                if (et_edit.getText()==null||et_edit.getText().toString().trim().isEmpty()){
                    Toast.makeText(containerActivity, containerActivity.getResources().getText(R.string.notice_comment_fail), Toast.LENGTH_SHORT).show();

                }else {
                    sendComment();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the "refresh_unread" broadcast each time this fragment is destroyed.
        containerActivity.sendBroadcast(new Intent("refresh_unread"));
    }
}
