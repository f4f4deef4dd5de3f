/*
 * Shows a fixed about screen: it inflates its layout, looks up one text view, and marks itself as
 * the container activity's current fragment when created and when resumed.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.enums.FragmentTag;

public class MeAboutPracticeFragment extends ContainerBaseFragment {

    private View view;
    private TextView tv_content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is only printed, and view is returned as far as it was built.
        try {
            containerActivity = (ContainerActivity)getActivity();
            containerActivity.currentFragmentTag = FragmentTag.ME_ABOUT_PRACTICE;
            view = inflater.inflate(R.layout.fragment_me_about_practice, null);
            init();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Resetting the tag on resume marks this screen as current again after a pushed fragment
        // is popped.
        containerActivity.currentFragmentTag = FragmentTag.ME_ABOUT_PRACTICE;
        super.onResume();
    }

    private void init(){
        tv_content = (TextView)view.findViewById(R.id.tv_content);
    }
}
