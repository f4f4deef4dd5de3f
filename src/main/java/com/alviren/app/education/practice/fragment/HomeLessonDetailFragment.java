/*
 * Shows one lesson: a header with its info, a description tab, and an expandable list of sections
 * whose children are videos. onCreateView inflates the view, and init reads the "id" argument and
 * wires the widgets. Two GET requests then fetch the detail and the sections. Their callbacks only
 * parse the reply, store it in detailVo or result, and post a code to the handler, which updates
 * the views on its own thread. Tapping a child checks HomeLessonActivity.manager: a downloaded
 * file is played, and an absent one starts a POST for a download URL, after which the handler
 * queues a task with the manager. The refresh listener sets isRefresh and isLastPage, which tell
 * the handler whether to replace or append the sections.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.HomeLessonActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.adapter.LessonDetailListAdapter;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResDownloadVideoUrlVo;
import com.alviren.app.education.practice.responseVo.ResLessonDetailVo;
import com.alviren.app.education.practice.responseVo.ResLessonSectionsVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.DownloadVo;
import com.alviren.app.education.practice.vo.LessonDetailVo;
import com.alviren.app.education.practice.vo.SectionPartVo;
import com.alviren.app.education.practice.vo.SectionVo;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Description ：课程详情
 */
public class HomeLessonDetailFragment extends ContainerBaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Root of the inflated layout. Every findViewById in init goes through it, so it must be set
     * before init runs.
     */
    private View view;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_tag, tv_size, tv_see_count, tv_comment_count, tv_time, tv_right;
    private RadioGroup rg_lesson;
    private RadioButton rb_list, rb_detail;
    private LinearLayout layout_list;
    private TextView tv_lesson_detail;
    private ExpandableListView list_lesson;
    private MaterialRefreshLayout refresh;
    private LessonDetailListAdapter lessonDetailListAdapter;

    private DisplayImageOptions options;

    /**
     * Written by the detail callback just before it posts message 200; case 200 reads it.
     */
    private LessonDetailVo detailVo;
    /**
     * Holds the latest sections reply for case 201. Each fetch overwrites it, so only the newest
     * reply is applied.
     */
    private ResLessonSectionsVo result;
    /**
     * Set from the arguments in init and appended directly to both request URLs. For example, "12"
     * gives URL_LESSON_DETAIL + "12" and URL_LESSON_SECTIONS + "12/lsn".
     */
    private String id = "";//课程主键ID

    /**
     * This same list instance is handed to the adapter, so the handler clears and appends in place
     * and then calls notifyDataSetChanged. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private ArrayList<SectionVo> sectionVos = new ArrayList<>();

    /**
     * A reply with fewer items than this marks the end. For example, 7 sections is less than 20,
     * so isLastPage becomes true.
     */
    private int onePageCount = 20;
    /**
     * true makes case 201 replace the list, false makes it append. It starts true, so the first
     * fetch from onCreateView takes the replace branch.
     */
    private boolean isRefresh = true;
    private boolean isLastPage = false;
    private String currentSavePath = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.LESSON_DETAIL;
        view = inflater.inflate(R.layout.fragment_home_lesson_detail, null);

        // init must run before the fetches because it sets id, which both URLs use. If init
        // throws, the fetches and the image options are skipped, but the view is still returned.
        try {
            init();
            getLessonDetail();
            getSections();
            initImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The comment fragment opened from tv_right sets the tag to LESSON_DETAIL_COMMENT. This
     * restores LESSON_DETAIL when this fragment resumes.
     */
    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.LESSON_DETAIL;
        super.onResume();
    }

    private void init() {
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        tv_size = (TextView) view.findViewById(R.id.tv_size);
        tv_see_count = (TextView) view.findViewById(R.id.tv_see_count);
        tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        rg_lesson = (RadioGroup) view.findViewById(R.id.rg_lesson);
        rb_list = (RadioButton) view.findViewById(R.id.rb_list);
        rb_detail = (RadioButton) view.findViewById(R.id.rb_detail);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);

        // The listeners are attached before rg_lesson.check at the end of init, so that call
        // reaches onCheckedChanged.
        refresh.setMaterialRefreshListener(new RefreshListener());
        rg_lesson.setOnCheckedChangeListener(this);
        tv_right.setOnClickListener(this);

        // The comment count stays hidden, although case 200 still sets its text.
        tv_comment_count.setVisibility(View.GONE);

        //获取传递过来的参数ID
        id = getArguments().getString("id");

        layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
        tv_lesson_detail = (TextView) view.findViewById(R.id.tv_lesson_detail);
        list_lesson = (ExpandableListView) view.findViewById(R.id.list_lesson);
        // A null indicator removes the default expand arrow from each group row.
        list_lesson.setGroupIndicator(null);
        lessonDetailListAdapter = new LessonDetailListAdapter(containerActivity, sectionVos);
        list_lesson.setAdapter(lessonDetailListAdapter);
        GroupClickListener listClickListener = new GroupClickListener();
        list_lesson.setOnGroupClickListener(listClickListener);
        list_lesson.setOnChildClickListener(listClickListener);
        // This must stay last: check fires onCheckedChanged, which uses layout_list,
        // tv_lesson_detail and list_lesson, and those are looked up only above.
        rg_lesson.check(R.id.rb_list);
    }

    /**
     * Switches between the section list and the description text and moves the progress_full
     * drawable under the selected button. Any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_list:
                rb_list.setCompoundDrawables(null, null, null, containerActivity.getResources().getDrawable(R.mipmap.progress_full));
                rb_detail.setCompoundDrawables(null, null, null, null);
                tv_lesson_detail.setVisibility(View.GONE);
                layout_list.setVisibility(View.VISIBLE);
                list_lesson.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_detail:
                rb_detail.setCompoundDrawables(null, null, null, containerActivity.getResources().getDrawable(R.mipmap.progress_full));
                rb_list.setCompoundDrawables(null, null, null, null);
                layout_list.setVisibility(View.GONE);
                tv_lesson_detail.setVisibility(View.VISIBLE);
                list_lesson.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * tv_right pushes a new comment fragment onto the back stack. Going back lets onResume restore
     * this fragment's tag.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                containerActivity.addFragmentAndToStatck(new HomeLessonDetailCommentFragment(), FragmentTag.LESSON_DETAIL_COMMENT);
                break;
            default:
                break;
        }
    }

    /**
     * 获取课程详情
     */
    private void getLessonDetail() {
        // Sends the token saved under key "token" in the "token" preferences, or an empty string
        // if none is saved, as the Authorization header.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_LESSON_DETAIL + id, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // If the reply lacks code or message, the equals calls throw. The catch only
                    // prints, so no message is posted and the header stays empty.
                    ResLessonDetailVo result = LoganSquare.parse(new String(responseBody), ResLessonDetailVo.class);
                    // Success needs code exactly "200" and a message equal to "ok" in any case,
                    // such as "OK".
                    if (result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        detailVo = result.getData();
                        // Views are not touched here; message 200 makes the handler fill them.
                        handler.sendEmptyMessage(200);
                    } else {
                        // Code 400 has no case in the handler, so a rejected reply changes nothing
                        // on screen.
                        handler.sendEmptyMessage(400);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "getLessonDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getLessonDetail..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    /**
     * 获取课程列表
     */
    private void getSections() {
        // Shown for every section fetch, including pull-refresh and load-more. It is dismissed
        // when message 201 or 401 is handled.
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        // For example, id "12" requests URL_LESSON_SECTIONS + "12/lsn".
        MyAsyncHttpClient.get(Urls.URL_LESSON_SECTIONS + id + "/lsn", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Stored in the field rather than sent with the message, because case 201
                    // reads result directly.
                    result = LoganSquare.parse(new String(responseBody), ResLessonSectionsVo.class);
                    if (result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(201);
                    } else {
                        handler.sendEmptyMessage(401);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure also sends 401, so the loading dialog and both spinners
                    // still close.
                    handler.sendEmptyMessage(401);
                }
                Log.d("", "getLessonDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getLessonDetail..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
                // A network failure posts 401 as well, so every path out of this request ends the
                // loading state.
                handler.sendEmptyMessage(401);
            }
        });
    }

    /**
     * 获取课程列表子项的下载地址并交给下载任务
     *
     * @param sectionPartVo
     */
    private void getDownloadUrl(final SectionPartVo sectionPartVo) {
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        RequestParams params = new RequestParams();
        params.put("key", sectionPartVo.getLsn_vedio_url());
        MyAsyncHttpClient.post(Urls.URL_QINIU_GET_DOWNLOAD_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResDownloadVideoUrlVo result = LoganSquare.parse(new String(responseBody), ResDownloadVideoUrlVo.class);
                    if (result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        DownloadVo vo = new DownloadVo();
                        vo.setDownloadId(sectionPartVo.getLsn_id());
                        vo.setName(sectionPartVo.getLsn_name());
                        vo.setUrl(result.getData().getDownloadUrl());
                        // obtainMessage stores vo as msg.obj, which case 202 casts back.
                        Message msg = handler.obtainMessage(202, vo);
                        handler.sendMessage(msg);
                    } else {
                        // Code 402 falls to the handler's default, so a refused URL gives no
                        // feedback after the "开始下载..." toast.
                        handler.sendEmptyMessage(402);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("", "getLessonDetail..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getLessonDetail..fail-->statusCode=" + statusCode + "...list=" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    private void initImageLoader() {
        // ImageLoader is a process-wide singleton, so it is configured only the first time. Later
        // instances of this fragment reuse that setup.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(containerActivity);
            ImageLoader.getInstance().init(configuration);
        }

        // Caches in memory and on disk, scales exactly to the view, and uses RGB_565 at 2 bytes
        // per pixel instead of ARGB_8888's 4. It clears the view before each load and rounds the
        // corners by 10 pixels.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment. The view updates below run there. Codes: 200 detail loaded, 201 sections loaded,
     * 202 download task ready, 401 sections not loaded (closes the dialog and the spinners). 400
     * and 402 fall through to default and do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // Case 200 reads detailVo, which the detail callback set before posting.
                    tv_name.setText(detailVo.getCourse_name());
                    tv_tag.setText(detailVo.getCourse_type_id());
                    tv_size.setText("共" + detailVo.getCourse_size() + "M");
                    tv_see_count.setText(detailVo.getFollow_total());
                    tv_comment_count.setText(detailVo.getComment_total());
                    tv_time.setText(detailVo.getAdd_date());
                    tv_lesson_detail.setText(detailVo.getCourse_info());
                    // A value containing "http" is used as is; any other value is joined to the
                    // base URL. For example, "img/a.jpg" becomes URL_GET_PIC_BASE_URL +
                    // "img/a.jpg".
                    if (detailVo.getCourse_pic() != null && detailVo.getCourse_pic().contains("http")) {
                        ImageLoader.getInstance().displayImage(detailVo.getCourse_pic(), iv_head, options);
                    } else {
                        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + detailVo.getCourse_pic(), iv_head, options);
                    }
                    break;
                case 201://获取课程列表成功
                    CustomLoadingDialog.dismissDialog();
                    // Refresh branch: the list is replaced only when the reply has items, so an
                    // empty reply leaves the previous sections shown.
                    if (isRefresh) {
                        refresh.finishRefresh();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            sectionVos.clear();
                            sectionVos.addAll(result.getData());
                            if (result.getData().size() < onePageCount) {
                                isLastPage = true;
                            }
                        }
                    } else {
                        // Load-more branch: items are appended. A reply under 20, including an
                        // empty one, marks the last page and turns load-more off. For example, 0
                        // items: nothing is appended, 0 < 20, so setLoadMore(false) is called.
                        refresh.finishRefreshLoadMore();
                        if (result != null && result.getData() != null && result.getData().size() > 0) {
                            sectionVos.addAll(result.getData());
                        }

                        if (result != null && result.getData() != null && result.getData().size() < onePageCount) {
                            isLastPage = true;
                            refresh.setLoadMore(false);
                        }
                    }
                    // Runs after the list is changed in place, so the adapter sees the new
                    // contents.
                    lessonDetailListAdapter.notifyDataSetChanged();
                    break;
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    // Both spinners are finished because a 401 does not record whether a refresh
                    // or a load-more started the fetch.
                    refresh.finishRefresh();
                    refresh.finishRefreshLoadMore();
                    break;
                case 202:
                    DownloadVo vo = (DownloadVo) msg.obj;
                    try {
                        // The task name is the lesson name plus ".mp4", the same form onChildClick
                        // passes to getAttachmentState. The returned status and the task count are
                        // only logged.
                        int status = HomeLessonActivity.manager.addTask(vo.getDownloadId(), vo.getUrl(), vo.getName() + ".mp4");
                        Log.d("", "HomeLessonDetailFragment...status=" + status + "...tasks=" + HomeLessonActivity.manager.getAllTask().size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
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
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            // A pull refresh resets both flags so that case 201 replaces the list and load-more
            // may fetch again.
            isRefresh = true;
            isLastPage = false;
            getSections();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
            // Set before the check, so a fetch started here takes the append branch in case 201.
            isRefresh = false;
            // The sections URL is not paged: its reply holds every section, so load-more asks again
            // only while none is shown. Otherwise, as on the last page, only the spinner is stopped.
            if (isLastPage || !sectionVos.isEmpty()) {
                refresh.finishRefreshLoadMore();
            } else {
                getSections();
            }
        }
    }

    class GroupClickListener implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

        /**
         * Returning false lets the list expand or collapse the group itself.
         */
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return false;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            try {
                // For example, user number "u1" gives external storage +
                // "/filedownloader/u1/FILETEMP". MainActivity.userInfo must be set, or the throw
                // is caught below.
                String dir = Environment.getExternalStorageDirectory().getPath() + "/filedownloader/" + MainActivity.userInfo.getUser_number() + "/FILETEMP";
                String fileId = sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_id();
                String fileName = sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_name() + ".mp4";
                // A state of -1 plays the local file, 0 shows that a download is running, and any
                // other value fetches a URL and starts a download. The state is queried again for
                // the second comparison.
                if (HomeLessonActivity.manager.getAttachmentState(fileId, fileName, null) == -1) {
                    //直接打开视频播放
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The file name is the lesson id in parentheses followed by the name and
                    // ".mp4". For example, id "5" and name "Intro" give dir/(5)Intro.mp4.
                    Uri data = Uri.parse("file://" + dir + "/" + "(" + sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_id() + ")" + sectionVos.get(groupPosition).getLsns().get(childPosition).getLsn_name() + ".mp4");
                    intent.setDataAndType(data, "video/mp4");
                    startActivity(intent);
                } else if (HomeLessonActivity.manager.getAttachmentState(fileId, fileName, null) == 0) {//下载中
                    Toast.makeText(containerActivity, "正在下载...", Toast.LENGTH_SHORT).show();

                } else {//未下载
                    Toast.makeText(containerActivity, "开始下载...", Toast.LENGTH_SHORT).show();
                    getDownloadUrl(sectionVos.get(groupPosition).getLsns().get(childPosition));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns false even after a handled tap, so the click is not reported as consumed.
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
