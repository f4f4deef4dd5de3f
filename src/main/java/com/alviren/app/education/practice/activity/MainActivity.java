/*
 * Hosts the app's three main tabs, home, group and me, in one container. Home is added at creation
 * and the other two the first time their tab is chosen, and each switch then hides and shows
 * fragments. Opening the group or me tab appends a timestamped visit record, with module_type 9 or
 * 10, to a JSON array kept in shared preferences under "log_info"/"info". A receiver for the
 * "logout" action closes this screen and opens LoginActivity. The static userInfo is read by other
 * screens; onDestroy unregisters the receiver and clears userInfo.
 */
package com.alviren.app.education.practice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.fragment.GroupFragment;
import com.alviren.app.education.practice.fragment.HomeFragment;
import com.alviren.app.education.practice.fragment.MeFragment;
import com.alviren.app.education.practice.tool.DateUtil;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.vo.UserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用主页面，分别有首页、圈子、用户三个Fragment切换。
 * 
 */
public class MainActivity extends FragmentActivity {

	private RadioGroup rg_tab;
	private RadioButton tab_rb_home;
	private RadioButton tab_rb_group;
	private RadioButton tab_rb_me;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private Fragment[] fragments;
	/**
	 * Set only inside the tab listener, so it stays null while the first home tab is shown and
	 * until a tab is changed.
	 */
	public FragmentTag currentFragmentTag;
	/**
	 * Static and shared with other activities; cleared to null in onDestroy.
	 */
	public static UserInfo userInfo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		try {
			// The steps run in order inside one try. If one throws, the later steps are skipped
			// and the error is only printed; for example, a failure in init leaves the tabs
			// unwired and no logout receiver registered.
			init();
			setFragmentIndicator();
			registReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 初次的fragment
	 */
	private void init() {
		// Index 0 is home, 1 is group and 2 is me; a null slot means that fragment has not been
		// created yet.
		fragments = new Fragment[3];
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragments[0] = new HomeFragment();
		fragmentTransaction.add(R.id.content_frame, fragments[0],
				FragmentTag.HOME.toString());
		fragmentTransaction.commit();
	}

	/**
	 * 切换Fragment
	 */
	private void setFragmentIndicator() {
		rg_tab = (RadioGroup) findViewById(R.id.rg_tab);
		tab_rb_home = (RadioButton) findViewById(R.id.tab_rb_home);
		tab_rb_group = (RadioButton) findViewById(R.id.tab_rb_group);
		tab_rb_me = (RadioButton) findViewById(R.id.tab_rb_me);
		// Checked before the listener is attached, so no transaction runs and no visit is logged
		// for the first home tab.
		rg_tab.check(R.id.tab_rb_home);
		rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A committed transaction cannot be reused, so each switch begins a new one.
				fragmentTransaction = fragmentManager.beginTransaction();
				switch (checkedId) {
				case R.id.tab_rb_home:
					if (fragments[0] == null) {
						fragments[0] = new HomeFragment();
						fragmentTransaction.add(R.id.content_frame,
								fragments[0], FragmentTag.HOME.toString());
					}
					// Only fragments that already exist can be hidden; tabs never opened have a
					// null slot.
					if (fragments[1] != null) {
						fragmentTransaction.hide(fragments[1]);
					}
					if (fragments[2] != null) {
						fragmentTransaction.hide(fragments[2]);
					}
					fragmentTransaction.show(fragments[0]);
					fragmentTransaction.commit();
					currentFragmentTag = FragmentTag.HOME;
					break;

				case R.id.tab_rb_group:
					if (fragments[1] == null) {
						fragments[1] = new GroupFragment();
						fragmentTransaction.add(R.id.content_frame,
								fragments[1], FragmentTag.GROUP.toString());
					}
					if (fragments[0] != null) {
						fragmentTransaction.hide(fragments[0]);
					}
					if (fragments[2] != null) {
						fragmentTransaction.hide(fragments[2]);
					}
					fragmentTransaction.show(fragments[1]);
					fragmentTransaction.commit();
					currentFragmentTag = FragmentTag.GROUP;
					JSONObject obj = new JSONObject();
					try {
						// Group visits are logged with module_type 9 and me visits with 10;
						// switching to home logs nothing.
						obj.put("module_type", 9);
						obj.put("access_time", DateUtil.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
						saveLogInfo(obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				case R.id.tab_rb_me:
					if (fragments[2] == null) {
						fragments[2] = new MeFragment();
						fragmentTransaction.add(R.id.content_frame,
								fragments[2], FragmentTag.ME.toString());
					}
					if (fragments[0] != null) {
						fragmentTransaction.hide(fragments[0]);
					}
					if (fragments[1] != null) {
						fragmentTransaction.hide(fragments[1]);
					}
					fragmentTransaction.show(fragments[2]);
					fragmentTransaction.commit();
					currentFragmentTag = FragmentTag.ME;
					JSONObject obj1 = new JSONObject();
					try {
						obj1.put("module_type", 10);
						obj1.put("access_time", DateUtil.timeStampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
						saveLogInfo(obj1);
					} catch (Exception e) {
						e.printStackTrace();
					}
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
		if (fragmentTag == null || fragmentTag.getId() < 0)
			return;
		if (bundle == null)
			bundle = new Bundle();
		bundle.putInt("container_fragment_key", fragmentTag.getId());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, ContainerActivity.class);
		startActivity(intent);
	}

	/** 消息接收器 **/
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 退出登录
			if (intent.getAction().equals("logout")) {
				// onDestroy then runs for this activity, which unregisters this receiver and sets
				// userInfo to null.
				finish();
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
		}
	};

	/**
	 * 注册消息接收器
	 */
	private void registReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("logout");
		// Registered with this activity's context; onDestroy balances it with unregisterReceiver.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Runs on every destroy, including the logout path, so screens that read userInfo
		// afterwards see null.
		userInfo = null;
	}

	/**
	 * Reads the stored text, appends json to its "infos" array and writes the whole object back.
	 * Example: stored {"infos":[a]} plus b is saved as {"infos":[a,b]}; with nothing stored, the
	 * result is {"infos":[b]}. Stored text that is not an object holding an "infos" array makes
	 * this throw, and callers catch that.
	 */
	public void saveLogInfo(JSONObject json) throws Exception{
		JSONArray jsonArray;
		if (SharedPrefsUtil.getValue(this, "log_info", "info", null) == null) {
			jsonArray = new JSONArray();
		} else {
			JSONObject jsonObject = new JSONObject(SharedPrefsUtil.getValue(this, "log_info", "info", null));
			jsonArray = (JSONArray) jsonObject.get("infos");
		}
		jsonArray.put(json);
		JSONObject result = new JSONObject();

		result.put("infos", jsonArray);
		// String.valueOf gives the object's compact JSON text, and each call rewrites the full
		// array, so the stored string grows with every logged visit.
		SharedPrefsUtil
				.putValue(this, "log_info", "info", String.valueOf(result));
	}
}
