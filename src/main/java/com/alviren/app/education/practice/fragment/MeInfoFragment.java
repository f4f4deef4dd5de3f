/*
 * Shows a menu of six tappable rows and, when one is tapped, pushes the matching detail fragment
 * onto the container activity's back stack under its own tag. onCreateView inflates the layout and
 * then calls init, which must come after inflation because it looks the rows up in view and makes
 * this fragment their click listener. onClick maps each row id to a new fragment instance. The
 * fragment writes its own tag into the activity's currentFragmentTag both when its view is created
 * and on each resume.
 */
package com.alviren.app.education.practice.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.enums.FragmentTag;

public class MeInfoFragment extends ContainerBaseFragment {
    /**
     * The six menu rows; each one is bound in init and routed by its id in onClick.
     */
    private RelativeLayout layout_base_info, layout_my_credentials, layout_my_score, layout_my_family,
            layout_my_school, layout_my_company;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the activity cast or inflation throws, the error is only printed and view stays null,
        // so null is returned as the fragment's view.
        try {
            containerActivity = (ContainerActivity) getActivity();
            containerActivity.currentFragmentTag = FragmentTag.ME_MY_INFO;
            view = inflater.inflate(R.layout.fragment_me_info, null);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        // Resets the tag before super.onResume, because a detail fragment pushed from here writes
        // its own tag into the same field.
        containerActivity.currentFragmentTag = FragmentTag.ME_MY_INFO;
        super.onResume();
    }

    private void init() {
        layout_base_info = (RelativeLayout) view.findViewById(R.id.layout_base_info);
        layout_my_credentials = (RelativeLayout) view.findViewById(R.id.layout_my_credentials);
        layout_my_score = (RelativeLayout) view.findViewById(R.id.layout_my_score);
        layout_my_family = (RelativeLayout) view.findViewById(R.id.layout_my_family);
        layout_my_school = (RelativeLayout) view.findViewById(R.id.layout_my_school);
        layout_my_company = (RelativeLayout) view.findViewById(R.id.layout_my_company);

        // Passing this compiles only because the base fragment is a View.OnClickListener, so every
        // row tap arrives in onClick below.
        layout_base_info.setOnClickListener(this);
        layout_my_credentials.setOnClickListener(this);
        layout_my_score.setOnClickListener(this);
        layout_my_family.setOnClickListener(this);
        layout_my_school.setOnClickListener(this);
        layout_my_company.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the row id picks the screen to push.
        super.onClick(v);
        // Each tap creates a new fragment instance, so tapping the same row twice pushes two
        // copies; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.layout_base_info:
                containerActivity.addFragmentAndToStatck(new MeInfoBaseInfoFragment(), FragmentTag.ME_INFO_BASE_INFO);
                break;
            case R.id.layout_my_credentials:
                containerActivity.addFragmentAndToStatck(new MeMyCertificationFragment(), FragmentTag.ME_INFO_MY_CERTIFICATE);
                break;
            case R.id.layout_my_score:
                containerActivity.addFragmentAndToStatck(new MeMyScoreFragment(), FragmentTag.ME_INFO_MY_SCORE);
                break;
            case R.id.layout_my_family:
                containerActivity.addFragmentAndToStatck(new MeMyFamilyFragment(), FragmentTag.ME_MY_FAMILY);
                break;
            case R.id.layout_my_school:
                containerActivity.addFragmentAndToStatck(new MeMySchoolFragment(), FragmentTag.ME_INFO_MY_SCHOOL);
                break;
            case R.id.layout_my_company:
                containerActivity.addFragmentAndToStatck(new MeMyCompanyFragment(), FragmentTag.ME_MY_COMPANY);
                break;
        }
    }
}
