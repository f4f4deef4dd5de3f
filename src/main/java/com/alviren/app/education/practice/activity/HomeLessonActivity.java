/*
 * Shows two tabs of lesson lists, hot and new, each backed by a HomeLessonHotFragment that differs
 * only in the list URL passed as its "url" argument. The hot fragment is added during setup and
 * the new one the first time its tab is picked; later switches hide one fragment and show the
 * other instead of replacing it. onCreate also gets the download manager from DownLoadService,
 * binds it to the current user's number from MainActivity's static userInfo, and turns on
 * breakpoint support. The right-hand title text opens ContainerActivity on the downloader
 * fragment.
 */
package com.alviren.app.education.practice.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.database.DownLoadManager;
import com.alviren.app.education.practice.database.DownLoadService;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.fragment.HomeLessonHotFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 首页课程（热门/最新）
 */
public class HomeLessonActivity extends FragmentActivity implements
		View.OnClickListener {

	private RadioGroup rg_tab;
	private RadioButton rb_hot;
	private RadioButton rb_new;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Fragment[] fragments;
	public FragmentTag currentTag;

	/**
	 * Static, so every instance shares it and it is reachable as HomeLessonActivity.manager; it
	 * stays null until onCreate gets past the DownLoadService call.
	 */
	public static DownLoadManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_lesson);
		try {
			// init runs first, so the views and the hot tab exist even if the manager setup below
			// throws; an exception from any step is only printed.
			init();
			manager = DownLoadService.getDownLoadManager();
			// Reads MainActivity.userInfo, so that must already be set; if it is null the call
			// throws, the catch prints it, and breakpoint support is left unset.
			manager.changeUser(MainActivity.userInfo.getUser_number());
			manager.setSupportBreakpoint(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs this call paired with the one in onPause.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		findViewById(R.id.ibtn_back).setOnClickListener(this);
		TextView tv_function_name = (TextView) findViewById(R.id.tv_function_name);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_function_name.setText(R.string.home_option5);
		tv_right.setText(R.string.home_lesson_title_download);
		tv_right.setOnClickListener(this);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Slot 0 holds the hot list and slot 1 the new list; a null slot means that tab's fragment
		// has not been created yet.
		fragments = new Fragment[2];
		
		fragments[0] = new HomeLessonHotFragment();
		Bundle bundle = new Bundle();
		// Both tabs use the same fragment class; only this "url" argument decides which list it
		// loads.
		bundle.putString("url", Urls.URL_LESSON_HOT_LIST);
		fragments[0].setArguments(bundle);
		fragmentTransaction.add(R.id.content_frame, fragments[0],
				FragmentTag.LESSON_HOT.toString());
		fragmentTransaction.commit();

		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		rb_hot = (RadioButton) findViewById(R.id.rb_hot);
		rb_new = (RadioButton) findViewById(R.id.rb_new);
		// This check runs before the listener is attached, so it starts no transaction; the hot
		// fragment was already added above.
		rg_tab.check(R.id.rb_hot);
		final Drawable line = getResources().getDrawable(
				R.mipmap.progress_full);
		// setCompoundDrawables draws with the drawable's own bounds, so without this the underline
		// would have zero size. The same Drawable instance moves to whichever tab is selected.
		line.setBounds(0, 0, line.getMinimumWidth(), line.getMinimumHeight());
		rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// A committed transaction cannot be reused, so each tab change begins a new one.
				fragmentTransaction = fragmentManager.beginTransaction();
				switch (checkedId) {
				case R.id.rb_hot:
					rb_hot.setCompoundDrawables(null, null, null, line);
					rb_new.setCompoundDrawables(null, null, null, null);
					if (fragments[0] == null) {
						fragments[0] = new HomeLessonHotFragment();
						Bundle bundle = new Bundle();
						bundle.putString("url", Urls.URL_LESSON_HOT_LIST);
						fragments[0].setArguments(bundle);
						fragmentTransaction.add(R.id.content_frame,
								fragments[0], FragmentTag.LESSON_HOT.toString());
					}
					if (fragments[1] != null) {
						// Hiding rather than removing keeps the other tab's fragment and its state
						// for a later switch back.
						fragmentTransaction.hide(fragments[1]);
					}
					fragmentTransaction.show(fragments[0]);
					fragmentTransaction.commit();
					break;

				case R.id.rb_new:
					rb_new.setCompoundDrawables(null, null, null, line);
					rb_hot.setCompoundDrawables(null, null, null, null);
					if (fragments[1] == null) {
						fragments[1] = new HomeLessonHotFragment();
						Bundle bundle = new Bundle();
						bundle.putString("url", Urls.URL_LESSON_NEW_LIST);
						fragments[1].setArguments(bundle);
						fragmentTransaction.add(R.id.content_frame,
								fragments[1], FragmentTag.LESSON_HOT.toString());
					}
					if (fragments[0] != null) {
						fragmentTransaction.hide(fragments[0]);
					}
					fragmentTransaction.show(fragments[1]);
					fragmentTransaction.commit();
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 跳转到ContainerActivity里的Fragment
	 * 
	 * @param bundle
	 * @param fragmentTag
	 */
	public void goToContainerAct(Bundle bundle, FragmentTag fragmentTag) {
		// A null tag or a negative id means there is no container fragment to open, so nothing
		// starts.
		if (fragmentTag == null || fragmentTag.getId() < 0)
			return;
		if (bundle == null)
			bundle = new Bundle();
		// The tag's id is added next to any extras the caller passed, under
		// container_fragment_key.
		bundle.putInt("container_fragment_key", fragmentTag.getId());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, ContainerActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back: // 返回
			onBackPressed();
			break;
		case R.id.tv_right: //下载器
			// Passing null means the intent carries only the fragment key.
			goToContainerAct(null, FragmentTag.MY_DOWNLOADER);
			break;
		default:
			break;
		}
	}
}
