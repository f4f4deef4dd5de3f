/*
 * Builds the lesson comment screen. onCreateView inflates the layout and sets the host
 * ContainerActivity's current tag to LESSON_DETAIL_COMMENT. It then calls init, which looks up the
 * widgets and attaches a vertical list and a refresh listener. init relies on the view field
 * already being set, because every lookup goes through it. The adapter is given only the activity,
 * and none of the refresh callbacks here starts a request.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.HomeLessonCommentAdapter;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

/**
 * Description ：课程详情-评论
 */
public class HomeLessonDetailCommentFragment extends ContainerBaseFragment{
    private View view;
    private Button btn_send;
    private EditText et_content;
    private RecyclerView rv_lesson_comment;
    private MaterialRefreshLayout refresh;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // containerActivity is inherited from ContainerBaseFragment. The cast throws
        // ClassCastException if some other activity hosts this fragment.
        containerActivity = (ContainerActivity) getActivity();
        view = View.inflate(containerActivity, R.layout.fragment_home_lesson_detail_comment, null);
        // The host reads this tag to know which fragment is on top. The lesson detail fragment
        // sets its own tag back in its onResume.
        containerActivity.currentFragmentTag = FragmentTag.LESSON_DETAIL_COMMENT;

        // An exception in init is printed and dropped, so the inflated view is still returned,
        // perhaps with some widgets left unwired.
        try {
            init();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    private void init() {
        btn_send = (Button) view.findViewById(R.id.btn_send);
        et_content = (EditText) view.findViewById(R.id.et_content);
        rv_lesson_comment = (RecyclerView) view.findViewById(R.id.rv_lesson_comment);
        refresh = (MaterialRefreshLayout) view.findViewById(R.id.refresh);

        rv_lesson_comment.setLayoutManager(new LinearLayoutManager(containerActivity));
        rv_lesson_comment.setAdapter(new HomeLessonCommentAdapter(containerActivity));
        refresh.setMaterialRefreshListener(new RefreshListener());
    }

    /**
     * The switch matches no id, so a click gets only the superclass handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            default:break;
        }
    }

    class RefreshListener extends MaterialRefreshListener{
        @Override
        public void onfinish() {
            super.onfinish();

        }

        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            super.onRefreshLoadMore(materialRefreshLayout);
        }
    }
}
