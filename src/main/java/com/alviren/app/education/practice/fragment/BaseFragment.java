/*
 * Base fragment that serves as its own click listener. Once the host activity exists, it fills the
 * title bar in its layout according to the activity's current fragment tag.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;

public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Title bar views found in this fragment's own layout. They stay null until onActivityCreated
     * runs.
     */
    private ImageButton ibtn_back;
    private TextView tv_function_name;
    private TextView tv_right;
    private TextView tv_left;

    /**
     * Host activity, set in onActivityCreated. setTitleView reads its current fragment tag.
     */
    public MainActivity mFragmentParent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The exception is only printed and the title bar stays as inflated in two cases: when the
        // host is not a MainActivity, or when a title view id is missing so that setTitleView
        // meets null.
        try {
            mFragmentParent = (MainActivity) getActivity();
            ibtn_back = (ImageButton) getView().findViewById(R.id.ibtn_back);
            tv_function_name = (TextView) getView().findViewById(R.id.tv_function_name);
            tv_right = (TextView) getView().findViewById(R.id.tv_right);
            tv_left = (TextView) getView().findViewById(R.id.tv_left);
            //设置标题内容
            setTitleView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Does nothing by default; subclasses override it and call super first.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 设置标题内容
     */
    private void setTitleView() {
        // Only HOME shows tv_left. GROUP and ME leave it as inflated, and any other tag changes
        // none of the views.
        switch (mFragmentParent.currentFragmentTag) {
            case HOME:
                ibtn_back.setVisibility(View.GONE);
                tv_function_name.setText("");
                tv_right.setVisibility(View.VISIBLE);
                tv_left.setVisibility(View.VISIBLE);
                break;
            case GROUP:
                ibtn_back.setVisibility(View.GONE);
                tv_function_name.setText(R.string.tab_group);
                tv_right.setVisibility(View.VISIBLE);
                break;
            case ME:
                ibtn_back.setVisibility(View.GONE);
                tv_function_name.setText(R.string.tab_me);
                tv_right.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
