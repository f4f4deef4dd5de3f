/*
 * Builds a three-level expandable tree of departments, their classes and each class's students for
 * a teacher, loading each level from the server on demand. onCreateView inflates the layout and
 * requests departments with their classes. The handler turns that reply into level-1 department
 * nodes and level-2 class nodes under one root. Clicking a class for the first time fetches its
 * students, caches them by class id and attaches them under the clicked node. Clicking a student
 * opens that student's summary fragment. The click listener and the handler share currentNode and
 * the department list.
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

public class HomeSummaryAllForTeacherFragment extends ContainerBaseFragment{

	/**
	 * Departments from the last successful load, each holding its classes; click handling indexes
	 * into it by tree node id, so its order must match the order the nodes were built in.
	 */
	private ArrayList<SummaryDepartmentVo> list = new ArrayList<SummaryDepartmentVo>();
	private LinearLayout layout_list;
	private EditText et_search;
	private TreeNode root;
	private AndroidTreeView treeView;
	/**
	 * Node clicked most recently; the 201 branch of the handler adds the fetched students under
	 * it, so it must still be the class that started getStudents.
	 */
	private TreeNode currentNode;
	private View view;
	private boolean isAll = true;
	/**
	 * Students of the class loaded most recently, read by the 201 branch of the handler.
	 */
	ArrayList<StudentVo> students;
	/**
	 * Students per class id; when a student node is clicked, its name and id are read from here
	 * rather than from the node's value.
	 */
	private HashMap<String,ArrayList<StudentVo>> allStudentlist = new HashMap<String,ArrayList<StudentVo>>();
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_ALL_TEACHER;
		try {
			// If departments are already loaded, the view kept from the first call is returned as
			// is, with no new inflate or request.
			if(list == null || list.size() == 0){
				view = inflater.inflate(R.layout.fragment_home_summary_all_teacher, null);
				init();
				getDepartmentsWithClass();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_ALL_TEACHER;
		super.onResume();
	}
	
	/**
	 * Creates an empty root and the tree view that renders it; selection mode and the shared click
	 * listener apply to every node the handler adds later.
	 */
	private void init() {
		layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
		et_search = (EditText) view.findViewById(R.id.et_search);
		root = TreeNode.root();
		treeView = new AndroidTreeView(containerActivity, root);
		treeView.setUseAutoToggle(true);
		treeView.setDefaultAnimation(true);
		treeView.setSelectionModeEnabled(true);
		treeView.setDefaultNodeClickListener(treeNodeClickListener);
	}
	
	private void getDepartmentsWithClass(){
		// The dialog shown here is dismissed by whichever handler code the request ends with.
		CustomLoadingDialog.instance(containerActivity, "").show();
		RequestParams params = new RequestParams();
		params.put("c", "intern");
		params.put("is_with_class", "1");
		params.put("last_id", "");
		params.put("page_size", "100");
		// The stored token, or an empty string when none is saved, is set as the Authorization
		// header on the shared client before each request.
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_GET_DEPARTMENT, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResSummaryDepartmentWithclassVo result = LoganSquare.parse(new String(responseBody), ResSummaryDepartmentWithclassVo.class);
					if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
						// The list is replaced before 200 is posted, so the handler builds nodes
						// from the new data.
						list = result.getData();
						handler.sendEmptyMessage(200);
					}
					else{
						handler.sendEmptyMessage(400);
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
				Log.d("","getDepartments..success-->statusCode="+statusCode+"...list="+new String(responseBody));
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.d("","getDepartments...fail-->status="+statusCode+"-->"+(responseBody == null ? "" : new String(responseBody)));
				// An HTTP 401 is posted as code 404 so the handler logs out; any other failure
				// only closes the dialog.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
			}
		});
	}
	
	/**
	 * The network callbacks post codes here. 200 means departments loaded, 201 means a class's
	 * students loaded, 400 means the departments reply was not a 200/ok body or a request failed,
	 * 401 means the students reply was not a 200/ok body, and 404 means a request was refused
	 * with HTTP 401. Code 404 clears both tokens, broadcasts "logout" and finishes the activity.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				CustomLoadingDialog.dismissDialog();
				// One level-1 node per department and one level-2 node per class under it; a
				// department whose classes are null or empty gets no children.
				for(SummaryDepartmentVo vo : list){
					TreeNode node0 = new TreeNode(vo).setViewHolder(new SummaryAllDepartmentHolder(containerActivity));
					if(vo.getClasses() != null && vo.getClasses().size() > 0){
						ArrayList<TreeNode> classNodes = new ArrayList<TreeNode>(); 
						for(SummaryClassVo classVo : vo.getClasses()){
							TreeNode node1 = new TreeNode(classVo).setViewHolder(new SummaryAllClassHolder(containerActivity));
							classNodes.add(node1);
						}
						node0.addChildren(classNodes);
					}
					root.addChild(node0);
					Log.d("","TreeNode...classsize="+(vo.getClasses() == null ? 0 : vo.getClasses().size()));
				}
				// The tree view is attached to the layout only after every department node is in
				// place.
				layout_list.addView(treeView.getView());
				break;
				
			case 201:
				CustomLoadingDialog.dismissDialog();
				
				ArrayList<TreeNode> treeNodes3 = new ArrayList<TreeNode>();
				for(StudentVo student : students){
					TreeNode treeNode3 = new TreeNode(student).setViewHolder(new SummaryAllStudentHolder(containerActivity));
					treeNodes3.add(treeNode3);
					currentNode.addChild(treeNode3);
				}
				treeView.expandNode(currentNode);
				break;

			case 400:
			case 401:
				CustomLoadingDialog.dismissDialog();
				break;

			case 404:
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
				SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
				SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));
				containerActivity.finish();
				break;
			}
		}
	};
	
	/**
	 * Level-2 nodes are classes and level-3 nodes are students, matching the depth at which the
	 * handler adds them; a click on a department only updates currentNode.
	 */
	TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener() {
		@Override
		public void onClick(TreeNode node, Object value) {
			Log.d("","TreeNode...level="+node.getLevel());
			currentNode = node;
			if(node.getLevel() == 2){//点击班级
				TextView tv_count = (TextView) node.getViewHolder().getNodeView().findViewById(R.id.tv_count);
				tv_count.setCompoundDrawables(null, null, containerActivity.getResources().getDrawable(R.mipmap.up), null);
				// Students are fetched only while the class has no children, so a class that is
				// already loaded does not get its students added twice.
				if(node.getChildren() == null || node.getChildren().isEmpty() || node.getChildren().size() == 0){
					Log.d("","TreeNode...noteId="+node.getId()+"...departmentId="+node.getParent().getId());
					// Node ids are used as 1-based sibling positions: a class node with id 2 under
					// department node 1 reads list.get(0).getClasses().get(1).
					getStudents(list.get(node.getParent().getId()-1).getClasses().get(node.getId()-1).getClasss_id());
				}
			}
			if(node.getLevel() == 3){//点击学生
				HomeSummaryForStudentFragment studentSummaryFragment = new HomeSummaryForStudentFragment();
				Bundle bundle = new Bundle();
				bundle.putString("tag", FragmentTag.HOME_SUMAMRY_TEACHER_CHECK.getId()+"");
				bundle.putBoolean("isAll", true);
				// Walks up to the class and department ids, takes that class's id from list, then
				// takes entry id-1 of its cached students; student node 1 maps to the first
				// student.
				bundle.putString("name", allStudentlist.get(list.get(node.getParent().getParent().getId()-1).getClasses().get(node.getParent().getId()-1).getClasss_id()).get(node.getId()-1).getUser_name());
				bundle.putString("id", allStudentlist.get(list.get(node.getParent().getParent().getId()-1).getClasses().get(node.getParent().getId()-1).getClasss_id()).get(node.getId()-1).getUser_id());
				studentSummaryFragment.setArguments(bundle);
				containerActivity.addFragmentAndToStatck(studentSummaryFragment, FragmentTag.HOME_SUMAMRY_TEACHER_CHECK);
			}
		}
	};
	
	private void getStudents(final String classId){
		Log.d("","getStudent..success-->classId="+classId);
		CustomLoadingDialog.instance(containerActivity, "").show();
		RequestParams params = new RequestParams();
		params.put("c", "intern");
		params.put("last_id", "");
		params.put("page_size", "200");
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		// The class id goes into the request path, and up to 200 students are requested.
		MyAsyncHttpClient.get(Urls.URL_GET_STUDENT + classId + "/classwithstudent", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResStudentsVo result = LoganSquare.parse(new String(responseBody), ResStudentsVo.class);
					if(result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")){
						handler.sendEmptyMessage(201);
						students = result.getData();
						// Caching by class id lets a student in any class loaded earlier be
						// resolved on click, not only one in the latest class.
						allStudentlist.put(classId, students);
					}
					else{
						handler.sendEmptyMessage(401);
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(401);
				}
				Log.d("","getStudent..success-->statusCode="+statusCode+"...list="+new String(responseBody));
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Same mapping as for departments: an HTTP 401 becomes the logout code.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
				Log.d("","getStudent...fail-->status="+statusCode+"-->"+(responseBody == null ? "" : new String(responseBody)));
			}
		});
	}
}
