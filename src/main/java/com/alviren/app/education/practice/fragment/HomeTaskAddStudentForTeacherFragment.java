/*
 * Teacher-side picker that lets the teacher choose task members from a department, class and
 * student tree. onCreateView builds an empty AndroidTreeView and requests all departments with
 * their classes; handler message 200 then adds one department node per entry, each with class
 * child nodes. Clicking a class node that has no children fetches that class's students, and
 * message 201 hangs them under currentNode and expands it. Student holders report ticks through
 * StudentCallBack into tempStudents. Save (tv_right) hands tempStudents to
 * HomeTaskAddForTeacher.students, broadcasts "add_student" and goes back.
 */
package com.alviren.app.education.practice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.alviren.app.education.practice.adapter.TaskAddClassHolder;
import com.alviren.app.education.practice.adapter.TaskAddDepartmentHolder;
import com.alviren.app.education.practice.adapter.TaskAddStudentHolder;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.enums.FragmentTag;
import com.alviren.app.education.practice.interfaces.RefreshListener;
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
 *  
 * 教师端， 添加任务  加载 学生名单列表   （按部门、班级展开）
 */
public class HomeTaskAddStudentForTeacherFragment extends ContainerBaseFragment {
	private View view;
	private EditText et_search;
	private LinearLayout layout_list;
	private AndroidTreeView treeView;
	/**
	 * Replaced as a whole by the department response; the click listener indexes it by node ids,
	 * so its order must match the order nodes were added.
	 */
	private ArrayList<SummaryDepartmentVo> list = new ArrayList<SummaryDepartmentVo>();
	/**
	 * currentNode is the last node clicked; message 201 attaches the fetched students to it.
	 */
	private TreeNode root,currentNode;
	private boolean isAll = true;
	/**
	 * The selection built by StudentCallBack; on save it becomes the shared member list of the
	 * task form.
	 */
	private ArrayList<StudentVo> tempStudents = new ArrayList<StudentVo>();
	/**
	 * One list passed to every class and student holder, so they share it.
	 */
	private ArrayList<SummaryClassVo> classList = new ArrayList<SummaryClassVo>();
	/**
	 * Keyed by class id; getStudents stores each class's fetched students here.
	 */
	private HashMap<String,ArrayList<StudentVo>> allStudentlist = new HashMap<String,ArrayList<StudentVo>>();
	/**
	 * Latest fetched class roster, read by message 201 to build student nodes.
	 */
	ArrayList<StudentVo> students;
	/**
	 * Message codes: 200 departments loaded, 201 students loaded, 400/401 load failures, 404
	 * expired token.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200://获取所有成员 成功
				CustomLoadingDialog.dismissDialog();
				// Department nodes sit at level 1 under root and class nodes at level 2, which is
				// the level the click listener checks.
				for(SummaryDepartmentVo vo :list){
					TreeNode node0 = new TreeNode(vo).setViewHolder(new TaskAddDepartmentHolder(containerActivity));
					if(vo.getClasses() != null && vo.getClasses().size()>0){
						ArrayList<TreeNode > classNodes = new ArrayList<TreeNode>();
						for(SummaryClassVo classVo : vo.getClasses()){
							TreeNode node1 = new TreeNode(classVo).setViewHolder(new TaskAddClassHolder(containerActivity,classList,new Refresh()));
							classNodes.add(node1);
						}
						// A department without classes gets no children, so it has nothing to
						// expand.
						node0.addChildren(classNodes);
					}
					root.addChild(node0);
					Log.d("", "TreeNode...classsize="+(vo.getClasses() == null ? 0 : vo.getClasses().size()));
				}
				
				// The tree view is attached only after all nodes are built.
				layout_list.addView(treeView.getView());
				break;
			case 201://学生列表   /*点击下级学生列表界面返回的数据，获取学生列表成功*/
				CustomLoadingDialog.dismissDialog();
				ArrayList<TreeNode> studentNodes = new ArrayList<TreeNode>();
				for(StudentVo s:students){
					TreeNode studentNode = new TreeNode(s).setViewHolder(new TaskAddStudentHolder(containerActivity, new StudentCallBack(),classList));
					studentNodes.add(studentNode);
					// Each student node is attached directly to the clicked class node.
					currentNode.addChild(studentNode);
				}
				// Opens the class so its new students show at once.
				treeView.expandNode(currentNode);
				break;
			case 401://获取学生列表 失败
			case 400://获取所有成员 失败
				CustomLoadingDialog.dismissDialog();
				
				break;
			case 404://token 过期
				CustomLoadingDialog.dismissDialog();
				Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
				SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
				SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
				containerActivity.sendBroadcast(new Intent("logout"));//如果token 过期   则强制退出  回到登录界面
				containerActivity.finish();
				break;
			}
		};
	};
	TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener() {
		
		@Override
		public void onClick(TreeNode node, Object value) {
			Log.d("", "TreeNode...level="+node.getLevel());
			// Saved before the fetch so the later 201 message knows which class node to fill.
			currentNode = node;
			if(node.getLevel() == 2){
				// Switches the count's icon to the up arrow to mark the class as opened.
				TextView tv_count = (TextView) node.getViewHolder().getNodeView().findViewById(R.id.tv_count);
				tv_count.setCompoundDrawables(null,null,containerActivity.getResources().getDrawable(R.mipmap.up) , null);
				// Students are fetched only while the class has no children, so clicks after
				// loading do not fetch again.
				if(node.getChildren()==null||node.getChildren().isEmpty()||node.getChildren().size()==0){
					Log.d("", "TreeNode...noteId="+node.getId()+"...departmentId="+node.getParent().getId());
					// Node ids are used as 1-based positions: class node id 2 under department
					// node id 1 maps to list.get(0).getClasses().get(1).
					getStudents(list.get(node.getParent().getId()-1).getClasses().get(node.getId()-1).getClasss_id());
				}
			}
			
			if(node.getLevel() == 3){
			
			}
		}
	};
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		containerActivity = (ContainerActivity) getActivity();
		containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_ADD_STUDENT_SEARCH;
		view = inflater.inflate(R.layout.fragment_home_summary_all_teacher, null);
		try {
			init();
			getDepartmentsWithClass();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	@Override
	public void onResume() {
		containerActivity.currentFragmentTag = FragmentTag.HOME_TASK_ADD_STUDENT_SEARCH;
		super.onResume();
	}
	
	private void init(){
		layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
		et_search = (EditText) view.findViewById(R.id.et_search);
		
		root = TreeNode.root();
		// Auto toggle lets a click open or close a node; the shared listener receives every node
		// click.
		treeView = new AndroidTreeView(containerActivity, root);
		treeView.setUseAutoToggle(true);
		treeView.setDefaultAnimation(true);
		treeView.setSelectionModeEnabled(true);
		treeView.setDefaultNodeClickListener(treeNodeClickListener);
		
	}
	/**
	 * 获取所有部门的所有班级
	 * */
	private void getDepartmentsWithClass() {
		// Dismissed by whichever handler branch the response leads to.
		CustomLoadingDialog.instance(containerActivity, "").show();
		RequestParams params = new RequestParams();
		params.put("c", "");
		params.put("is_with_class", "1");
		params.put("last_id", "");
		// Empty last_id and page size 100 ask for the first page of up to 100 departments, with
		// classes included.
		params.put("page_size", "100");
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		MyAsyncHttpClient.get(Urls.URL_GET_DEPARTMENT, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResSummaryDepartmentWithclassVo result = LoganSquare.parse(new String(responseBody), ResSummaryDepartmentWithclassVo.class);
					if(result != null && result.getCode().equals("200")&& result.getMessage().equalsIgnoreCase("ok")){
						list = result.getData();
						handler.sendEmptyMessage(200);
					}else{
						handler.sendEmptyMessage(400);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}

				Log.d("", "getDepartments..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.d("", "getDepartments...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
				// An HTTP 401 becomes the token-expired message 404; other failures send 400.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
			}
		});
	}
	/**
	 * 根据班级id 查找班级学生
	 * @param classId
	 */
	private void getStudents(final String classId){
		Log.d("", "getStudent..success-->classId="+classId );
		CustomLoadingDialog.instance(containerActivity, "").show();
		RequestParams params = new RequestParams();
		params.put("c", "intern");
		params.put("last_id", "");
		params.put("page_size", "200");
		MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
		// The class id is placed in the path: URL_GET_STUDENT + classId + "/classwithstudent",
		// with up to 200 students per page.
		MyAsyncHttpClient.get(Urls.URL_GET_STUDENT+classId+"/classwithstudent", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					ResStudentsVo result = LoganSquare.parse(new String(responseBody), ResStudentsVo.class);
					if(result != null && result.getCode().equals("200")&& result.getMessage().equalsIgnoreCase("ok")){
						handler.sendEmptyMessage(201);
						students = result.getData();
						// Each student is tagged with the class it was fetched for before the list
						// is cached by class id.
						for(StudentVo vo :students){
							vo.setClasss_id(classId);
						}
						allStudentlist.put(classId, students);
					}else{
						handler.sendEmptyMessage(401);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(401);
				}
				Log.d("", "getStudent..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// An HTTP 401 becomes 404 (token expired); any other failure is reported as 401,
				// the student-load failure.
				handler.sendEmptyMessage(statusCode == 401 ? 404 : 401);
				Log.d("", "getStudent...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
			}
		});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:// 保存
			// The old shared list is emptied, then replaced by the same tempStudents object, so
			// both fragments now hold one list.
			if(HomeTaskAddForTeacher.students!=null){
				HomeTaskAddForTeacher.students.clear();
			}
			HomeTaskAddForTeacher.students= tempStudents;
			containerActivity.sendBroadcast(new Intent("add_student"));
			containerActivity.onBackPressed();
			break;
		}
	}
	/**
	 * Given to each class holder; its refresh does nothing.
	 */
	class Refresh implements RefreshListener{

		@Override
		public void refresh() {
		}
		
	}
	class StudentCallBack implements com.alviren.app.education.practice.interfaces.StudentCallBack{

		@Override
		public void addStudent(StudentVo vo) {
			// contains relies on StudentVo.equals, so a student already in the list is not added
			// twice; remove drops the first equal entry.
			if (!tempStudents.contains(vo)) {
				tempStudents.add(vo);
			}
		}

		@Override
		public void removeStudent(StudentVo vo) {
			if (tempStudents.contains(vo)) {
				tempStudents.remove(vo);
			}
		}
		
	}
}
