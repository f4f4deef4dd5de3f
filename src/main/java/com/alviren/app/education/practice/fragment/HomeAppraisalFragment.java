/*
 * Shows the appraisal screen inside ContainerActivity by inflating its layout and recording
 * HOME_APPRAISAL as the activity's current fragment tag.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.enums.FragmentTag;

public class HomeAppraisalFragment extends ContainerBaseFragment {

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            containerActivity= (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.HOME_APPRAISAL;
            // The layout is inflated with a null parent, so its root layout params are not
            // resolved against the container. If the cast above fails, view stays null and null is
            // returned.
            view = inflater.inflate(R.layout.fragment_home_appraisal, null);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume(){
        // The tag is set again when this fragment returns to the front, because fragments pushed
        // over it set their own tag.
        containerActivity.currentFragmentTag = FragmentTag.HOME_APPRAISAL;
        super.onResume();
    }

    private void init(){

    }

}
