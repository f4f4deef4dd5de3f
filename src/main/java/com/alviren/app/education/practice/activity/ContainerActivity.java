/*
 * Hosts one page chosen by the integer extra under Keys.KEY_CONTAINTER_FRAGMENT. onCreate maps
 * that code to a fragment and adds it to R.id.content_frame without a back-stack entry. Any later
 * page goes through addFragmentAndToStatck, which replaces the frame's fragment, pushes the
 * transaction on the back stack and records its FragmentTag in currentFragmentTag. When the
 * activity is recreated, the fragment manager restores the fragments itself, so onCreate adds
 * nothing.
 */
package com.alviren.app.education.practice.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Keys;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.fragment.EditGroupFragment;
import com.alviren.app.education.practice.fragment.GroupListFragment;
import com.alviren.app.education.practice.fragment.HomeAppraisalFragment;
import com.alviren.app.education.practice.fragment.HomeDirectFragment;
import com.alviren.app.education.practice.fragment.HomeLessonDetailFragment;
import com.alviren.app.education.practice.fragment.HomeMyStudentForHRFragment;
import com.alviren.app.education.practice.fragment.HomeNoticeFragment;
import com.alviren.app.education.practice.fragment.HomeSignForTeacherFragment;
import com.alviren.app.education.practice.fragment.HomeSignHistoryFragment;
import com.alviren.app.education.practice.fragment.HomeSummaryAllForHRFragment;
import com.alviren.app.education.practice.fragment.HomeSummaryForStudentFragment;
import com.alviren.app.education.practice.fragment.HomeSummaryForTeacherFragment;
import com.alviren.app.education.practice.fragment.HomeSurveyForStudentFragment;
import com.alviren.app.education.practice.fragment.HomeSystemFragment;
import com.alviren.app.education.practice.fragment.HomeTaskForStudentFragment;
import com.alviren.app.education.practice.fragment.HomeTaskForTeacherFragment;
import com.alviren.app.education.practice.fragment.MeInfoBaseInfoForTeacherFragment;
import com.alviren.app.education.practice.fragment.MeInfoFragment;
import com.alviren.app.education.practice.fragment.MeMyPracticeFragment;
import com.alviren.app.education.practice.fragment.MeSettingFragment;
import com.alviren.app.education.practice.fragment.MyDownloaderFragment;

/**
 * 容器页面，按 container_fragment_key 显示对应的 Fragment，其后的页面都压入返回栈。
 */
public class ContainerActivity extends FragmentActivity {

	/**
	 * Holds the tag passed to the latest addFragmentAndToStatck call; onCreate never sets it.
	 */
	public FragmentTag currentFragmentTag;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		// After a configuration change or a process restore, the fragment manager re-adds the
		// saved fragments into content_frame. Adding one here as well would put a second copy on
		// top.
		if (savedInstanceState != null) {
			return;
		}
		Fragment fragment = null;
		// A missing extra gives -1, which matches no case. Codes not listed, such as 106, 112 or
		// 120, also match nothing. In either case the frame stays empty.
		switch (getIntent().getIntExtra(Keys.KEY_CONTAINTER_FRAGMENT, -1)) {
		case 101: fragment = new HomeSystemFragment(); break;
		case 102: fragment = new HomeNoticeFragment(); break;
		case 103: fragment = new HomeSignHistoryFragment(); break;
		case 104: fragment = new HomeSummaryForStudentFragment(); break;
		case 105: fragment = new HomeTaskForTeacherFragment(); break;
		case 107: fragment = new HomeSurveyForStudentFragment(); break;
		case 108: fragment = new HomeAppraisalFragment(); break;
		case 109: fragment = new MeInfoFragment(); break;
		case 110: fragment = new MeMyPracticeFragment(); break;
		case 111: fragment = new MeSettingFragment(); break;
		case 113: fragment = new HomeDirectFragment(); break;
		case 114:
			// 课程详情从 arguments 读取课程 "id"
			fragment = new HomeLessonDetailFragment();
			// The fragment receives the intent's whole extras bundle, so every extra the caller
			// set arrives, the course id among them.
			fragment.setArguments(getIntent().getExtras());
			break;
		case 115: fragment = new HomeSummaryForTeacherFragment(); break;
		case 116: fragment = new HomeTaskForStudentFragment(); break;
		case 117: fragment = new HomeSignForTeacherFragment(); break;
		case 118: fragment = new GroupListFragment(); break;
		case 119: fragment = new EditGroupFragment(); break;
		case 121: fragment = new HomeMyStudentForHRFragment(); break;
		case 122: fragment = new HomeSummaryAllForHRFragment(); break;
		case 123: fragment = new MeInfoBaseInfoForTeacherFragment(); break;
		case 124: fragment = new MyDownloaderFragment(); break;
		default: break;
		}
		if (fragment != null) {
			// The first page is added rather than replaced and is kept off the back stack, so it
			// is the bottom page that the back stack returns to.
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
		}
	}

	/**
	 * 显示新的 Fragment 并加入返回栈，返回时重建下层页面的视图。
	 */
	public void addFragmentAndToStatck(Fragment fragment, FragmentTag fragmentTag) {
		// Recorded at once, while the commit below is applied later, asynchronously, on the main
		// thread.
		currentFragmentTag = fragmentTag;
		// replace removes the current fragment's view. Popping the back stack reverses the
		// transaction, re-adding the lower fragment, which then builds its view again. The tag
		// string serves as both the fragment tag and the back-stack entry name, so the page can be
		// found with findFragmentByTag or popped by name.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, fragmentTag.toString())
				.addToBackStack(fragmentTag.toString())
				.commit();
	}
}
