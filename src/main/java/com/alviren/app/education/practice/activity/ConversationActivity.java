/*
 * Shows a group chat screen titled with the title query parameter of the URI that opened it. Its
 * right-hand title button opens ContainerActivity on the group-edit page, passing the group's id
 * and name.
 */
package com.alviren.app.education.practice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.enums.FragmentTag;

/**
 * 群聊会话界面：由聊天SDK以 rong://包名/conversation/group?targetId=群id&title=群名称 打开，
 * 标题栏右侧进入编辑群组
 */
public class ConversationActivity extends FragmentActivity implements
		View.OnClickListener {

	private String groupId;
	private String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);
		// getData() is the opening URI. targetId and title are kept in fields so the click handler
		// can pass them on.
		groupId = getIntent().getData().getQueryParameter("targetId");
		groupName = getIntent().getData().getQueryParameter("title");
		findViewById(R.id.ibtn_back).setOnClickListener(this);
		TextView tv_function_name = (TextView) findViewById(R.id.tv_function_name);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		tv_function_name.setText(groupName);
		tv_right.setText(R.string.group_members_edit);
		tv_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_back: // 返回
			onBackPressed();
			break;
		// Edit group: the id and name go out under the keys "groupId" and "groupName".
		case R.id.tv_right: // 编辑群组
			Bundle bundle = new Bundle();
			bundle.putString("groupId", groupId);
			bundle.putString("groupName", groupName);
			// The key is written here as a literal string, so it has to equal the extra name
			// ContainerActivity reads. Otherwise ContainerActivity gets -1 and shows nothing.
			bundle.putInt("container_fragment_key", FragmentTag.EDIT_GROUP.getId());
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this, ContainerActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
