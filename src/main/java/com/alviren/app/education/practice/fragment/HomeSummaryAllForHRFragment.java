/*
 * Shows departments, their classes and each class's students as an expandable tree, and opens a
 * per-student summary when a student is tapped. onCreateView builds the empty tree and requests
 * departments with classes. The HTTP callbacks only store replies in list, students and
 * allStudentlist and post a code to the handler, which builds nodes on the main thread. Clicking a
 * class fetches its students the first time, with currentNode telling the handler where to attach
 * them. Later student clicks map node positions back through list and allStudentlist, so both must
 * keep the order the tree was built from.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.SummaryAllClassHolder;
import com.alviren.app.education.practice.adapter.SummaryAllDepartmentHolder;
import com.alviren.app.education.practice.adapter.SummaryAllStudentHolder;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.responseVo.ResStudentsVo;
import com.alviren.app.education.practice.responseVo.ResSummaryDepartmentWithclassVo;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;
import com.alviren.app.education.practice.util.SharedPrefsUtil;
import com.alviren.app.education.practice.view.CustomLoadingDialog;
import com.alviren.app.education.practice.vo.StudentVo;
import com.alviren.app.education.practice.vo.SummaryClassVo;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * containerActivity is inherited rather than declared here, and is assigned in onCreateView before
 * any request or click can use it.
 */
public class HomeSummaryAllForHRFragment extends ContainerBaseFragment
{
	private View view;

	/**
	 * Departments in reply order; node ids minus one index into this list, so it is replaced whole
	 * by a successful reply and never edited.
	 */
	private ArrayList<SummaryDepartmentVo> list = new ArrayList<SummaryDepartmentVo>();

	// 学生列表
	ArrayList<StudentVo> students;

	private boolean isAll = true;

	/**
	 * Student lists keyed by class id, filled on each successful student reply; level-3 clicks
	 * read a student's name and id from here.
	 */
	private HashMap<String, ArrayList<StudentVo>> allStudentlist = new HashMap<String, ArrayList<StudentVo>>();

	private LinearLayout layout_list;

	private TreeNode root;

	private AndroidTreeView treeView;

	/**
	 * Last node clicked at any level; case 201 attaches the fetched students under whatever node
	 * this holds when the message is handled.
	 */
	private TreeNode currentNode;

	private EditText et_search;

	/**
	 * Network callbacks only store results and post a code here; the tree and views are changed in
	 * this handler. Codes: 200 departments loaded, 201 students loaded, 400/401 rejected reply,
	 * 400 also a failed request, 404 request refused with HTTP 401.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			// Builds one level-1 node per department with a level-2 child per class; a department
			// with a null or empty class list stays a leaf.
			case 200:
				CustomLoadingDialog.dismissDialog();
				for (SummaryDepartmentVo vo : list)
				{
					TreeNode node0 = new TreeNode(vo)
							.setViewHolder(new SummaryAllDepartmentHolder(containerActivity));
					if (vo.getClasses() != null && vo.getClasses().size() > 0)
					{
						ArrayList<TreeNode> classNodes = new ArrayList<TreeNode>();
						for (SummaryClassVo classVo : vo.getClasses())
						{
							TreeNode node1 = new TreeNode(classVo)
									.setViewHolder(new SummaryAllClassHolder(containerActivity));
							classNodes.add(node1);
						}
						node0.addChildren(classNodes);
					}
					root.addChild(node0);
					Log.d("", "TreeNode...classsize="
							+ (vo.getClasses() == null ? 0 : vo.getClasses().size()));
				}
				// The tree's view goes into the layout once, after every department node has been
				// attached.
				layout_list.addView(treeView.getView());
				break;
			case 201:
				CustomLoadingDialog.dismissDialog();
				ArrayList<TreeNode> treeNodes3 = new ArrayList<TreeNode>();
				// Students are appended in reply order, so a student node's id minus one matches
				// its index in the list cached under its class id.
				for (StudentVo student : students)
				{
					TreeNode treeNode3 = new TreeNode(student)
							.setViewHolder(new SummaryAllStudentHolder(containerActivity));
					treeNodes3.add(treeNode3);
					currentNode.addChild(treeNode3);
				}
				// Opens the class node so its new students show without a second click.
				treeView.expandNode(currentNode);
				break;
			case 400:
				CustomLoadingDialog.dismissDialog();
				break;
			case 401:
				CustomLoadingDialog.dismissDialog();
				break;
			// onFailure posts 404 only for HTTP 401, which clears both tokens and logs the user out;
			// any other failure posts 400.
			case 404:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
				// 清除token，并通知退出登录
				SharedPrefsUtil.putValue(containerActivity, "token",
						"token", null);
				SharedPrefsUtil.putValue(containerActivity, "token",
						"image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));
				containerActivity.finish();
				break;
			}
		}
	};

	public HomeSummaryAllForHRFragment()
	{
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// The cast assumes the fragment is hosted by ContainerActivity; the tag is set here and
		// again in onResume.
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_FOR_HR;
		this.view = inflater.inflate(R.layout.fragment_home_summary_all_teacher, null);
		// A failure in setup or in starting the request is only printed, and the inflated view is
		// still returned.
		try
		{
			init();
			getDepartmentsWithClass();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}

	@Override
	public void onResume()
	{
		// Restores this fragment's tag when it comes back to the front, for example after the
		// student summary pushed over it is popped.
		containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_FOR_HR;
		super.onResume();
	}

	private void init()
	{
		layout_list = (LinearLayout) view.findViewById(R.id.layout_list);

		et_search = (EditText) view.findViewById(R.id.et_search);

		root = TreeNode.root();

		treeView = new AndroidTreeView(containerActivity, root);
		// Auto toggle makes a click expand or collapse a node, and the default listener receives
		// clicks on every level.
		treeView.setUseAutoToggle(true);
		treeView.setDefaultAnimation(true);
		treeView.setSelectionModeEnabled(true);
		treeView.setDefaultNodeClickListener(treeNodeClickListener);
	}

	private void getDepartmentsWithClass()
	{
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();

		// One request for departments with their classes embedded, with page_size 100; no further
		// pages are asked for.
		RequestParams rp = new RequestParams();
		rp.put("c", "intern");
		rp.put("is_with_class", "1");
		rp.put("last_id", "");
		rp.put("page_size", "100");

		// The token is set on the shared client before each call; an empty string is sent when
		// none is stored.
		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token",
						"token", ""));

		MyAsyncHttpClient.get(Urls.URL_GET_DEPARTMENT, rp,
				new AsyncHttpResponseHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						try
						{
							ResSummaryDepartmentWithclassVo result = LoganSquare.parse(
									new String(responseBody), ResSummaryDepartmentWithclassVo.class);
							// Both code "200" and message "ok", in any case, are required; any
							// other reply, or a parse exception, posts 400.
							if (result != null && result.getCode().equals("200")
									&& result.getMessage().equalsIgnoreCase("ok"))
							{
								// list is replaced before the message is posted so the handler
								// builds nodes from the new data.
								list = result.getData();
								handler.sendEmptyMessage(200);
							}
							else
							{
								handler.sendEmptyMessage(400);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							handler.sendEmptyMessage(400);
						}
						Log.d("", "getDepartments..success-->statusCode=" + statusCode + "...list="
								+ new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error)
					{
						Log.d("",
								"getDepartments...fail-->status=" + statusCode + "-->"
										+ (responseBody == null ? "" : new String(responseBody)));
						// HTTP 401 becomes code 404, which logs the user out; every other failure
						// becomes 400, which only closes the dialog.
						handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
					}
				});
	}

	private void getStudents(final String classId)
	{
		Log.d("", "getStudent..success-->classId=" + classId);
		CustomLoadingDialog.instance(containerActivity, "");
		CustomLoadingDialog.showDialog();

		RequestParams rp = new RequestParams();
		rp.put("c", "intern");
		rp.put("last_id", "");
		rp.put("page_size", "200");

		MyAsyncHttpClient.getInstance().addHeader("Authorization",
				SharedPrefsUtil.getValue(containerActivity, "token",
						"token", ""));

		// The class id is placed in the path, giving URL_GET_STUDENT + classId +
		// "/classwithstudent".
		MyAsyncHttpClient.get(Urls.URL_GET_STUDENT + classId + "/classwithstudent", rp,
				new AsyncHttpResponseHandler()
				{
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
					{
						try
						{
							ResStudentsVo result = LoganSquare.parse(new String(responseBody),
									ResStudentsVo.class);
							if (result != null && result.getCode().equals("200")
									&& result.getMessage().equalsIgnoreCase("ok"))
							{
								handler.sendEmptyMessage(201);
								students = result.getData();
								// Caching under the class id lets later clicks on these students
								// find their data.
								allStudentlist.put(classId, students);
							}
							else
							{
								handler.sendEmptyMessage(401);
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							handler.sendEmptyMessage(401);
						}
						Log.d("", "getStudent..success-->statusCode=" + statusCode + "...list="
								+ new String(responseBody));
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error)
					{
						handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
						Log.d("", "getStudent...fail-->status=" + statusCode + "-->"
								+ (responseBody == null ? "" : new String(responseBody)));
					}
				});
	}

	// -----------------树形图设置-------------
	TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener()
	{
		@Override
		public void onClick(TreeNode node, Object value)
		{
			Log.d("", "TreeNode...level=" + node.getLevel());
			// Stored before the level checks so a student reply can be attached under the clicked
			// class.
			currentNode = node;
			if (node.getLevel() == 2)
			{
				// Switches the class row's count icon to the up arrow on every click of a class
				// node.
				TextView tv_count = (TextView) node.getViewHolder().getNodeView()
						.findViewById(R.id.tv_count);
				tv_count.setCompoundDrawablesWithIntrinsicBounds(null, null,
						containerActivity.getResources().getDrawable(R.mipmap.up), null);

				// Students are fetched only while the class has no children, so later clicks just
				// toggle the list already loaded.
				if (node.getChildren() == null || node.getChildren().isEmpty()
						|| node.getChildren().size() == 0)
				{
					Log.d("", "TreeNode...noteId=" + node.getId() + "...departmentId="
							+ node.getParent().getId());
					// Ids are treated as one-based positions: clicking class id 3 under department
					// id 2 requests list.get(1).getClasses().get(2).getClasss_id().
					getStudents(
							list.get(node.getParent().getId() - 1).getClasses().get(node.getId() - 1)
									.getClasss_id());
				}
			}
			// A student's grandparent is its department and its parent its class, so the same
			// id-minus-one lookup finds its class id, then its entry in allStudentlist.
			if (node.getLevel() == 3)
			{
				HomeSummaryForStudentFragment studentSummaryFragment = new HomeSummaryForStudentFragment();
				Bundle bundle = new Bundle();
				// The tag argument carries the id of HOME_SUMAMRY_TEACHER_CHECK as a string, with
				// isAll set to true.
				bundle.putString("tag", "" + FragmentTag.HOME_SUMAMRY_TEACHER_CHECK.getId());
				bundle.putBoolean("isAll", true);
				bundle.putString("name",
						allStudentlist
								.get(list.get(node.getParent().getParent().getId() - 1).getClasses()
										.get(node.getParent().getId() - 1).getClasss_id())
								.get(node.getId() - 1).getUser_name());
				bundle.putString("id",
						allStudentlist
								.get(list.get(node.getParent().getParent().getId() - 1).getClasses()
										.get(node.getParent().getId() - 1).getClasss_id())
								.get(node.getId() - 1).getUser_id());
				studentSummaryFragment.setArguments(bundle);
				// The summary is pushed on the back stack, so going back returns to this tree with
				// loaded students kept.
				containerActivity.addFragmentAndToStatck(studentSummaryFragment,
						FragmentTag.HOME_SUMAMRY_TEACHER_CHECK);
			}
		}
	};
}
