/*
 * Settings screen under "Me": shows a version label and three rows, two of which push the
 * change-password and about screens onto the container's back stack. The logout row asks for
 * confirmation, then clears the stored login and image tokens, finishes the container activity and
 * broadcasts "logout" for other listeners.
 */
package com.alviren.app.education.practice.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.util.SharedPrefsUtil;

/**
 * 我的-设置
 */
public class MeSettingFragment extends ContainerBaseFragment {
	private View view;
	private RelativeLayout layout_change_password;
	private TextView tv_version;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			containerActivity = (ContainerActivity) getActivity();
			// The container reads currentFragmentTag to know which screen is showing.
			containerActivity.currentFragmentTag = FragmentTag.ME_SETTING;
			view = inflater.inflate(R.layout.fragment_me_setting, null);
			init();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume() {
		// Set again on resume, because a screen pushed from here changes the tag and returning
		// restores this one.
		containerActivity.currentFragmentTag = FragmentTag.ME_SETTING;
		super.onResume();
	}

	private void init() {
		tv_version = (TextView)view.findViewById(R.id.tv_version);
		tv_version.setText("当前版本 v5");

		view.findViewById(R.id.layout_logout).setOnClickListener(this);
		view.findViewById(R.id.layout_change_password).setOnClickListener(this);
		view.findViewById(R.id.layout_about_practice).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.layout_change_password://修改密码
				containerActivity.addFragmentAndToStatck(new ChangePasswordFragment(), FragmentTag.ME_CHANGE_PASSWORD);
				break;
			case R.id.layout_about_practice://关于习实
				containerActivity.addFragmentAndToStatck(new MeAboutPracticeFragment(), FragmentTag.ME_ABOUT_PRACTICE);
				break;
			case R.id.layout_logout://退出登录
				showDilog();

				break;
		}
	}

	private void showDilog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(containerActivity);
		builder.setMessage("您确定要退出登录吗?")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The login token is cleared before the activity is finished and the
						// logout broadcast is sent.
						SharedPrefsUtil.putValue(containerActivity, "token", "token", "");//清除登录的token
						containerActivity.finish();
						containerActivity.sendBroadcast(new Intent("logout"));
						SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);//清除图片token
						dialog.cancel();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();

	}

}
