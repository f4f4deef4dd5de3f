/*
 * Shows a three-level tree of departments, their classes and the students of a class, built with
 * AndroidTreeView, and opens a student's sign-in history. getDepartmentsWithClass loads the
 * departments with their nested classes. Handler code 200 builds the department and class nodes
 * and attaches the tree view to layout_list. Clicking a class node that has no children fetches
 * its students, caches them in allStudentlist by class id, and code 201 adds them under the
 * clicked node stored in currentNode. Node ids are treated as 1-based positions within their
 * parent and used as indexes into list and the cached student lists.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bluelinelabs.logansquare.LoganSquare;
import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.adapter.SignClassHolder;
import com.alviren.app.education.practice.adapter.SignDepartmentHolder;
import com.alviren.app.education.practice.adapter.SignStudentHolder;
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

public class HomeSignForTeacherFragment extends ContainerBaseFragment {

    private View view;
    /**
     * Departments from the last successful response. While it is empty, onCreateView inflates the
     * layout and loads again; once filled, the existing view is returned as is.
     */
    private ArrayList<SummaryDepartmentVo> list = new ArrayList<>();
    /**
     * Student lists cached by class id, so a click on a level-3 node can find its student.
     */
    private HashMap<String, ArrayList<StudentVo>> allStudentlist = new HashMap<>();
    private LinearLayout layout_list;
    private TreeNode root;
    private AndroidTreeView treeView;
    /**
     * Node last clicked. The 201 handler adds the fetched student nodes under it.
     */
    private TreeNode currentNode;
    /**
     * Latest fetched students, read by the 201 handler to build nodes.
     */
    ArrayList<StudentVo> students;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.SIGN_TEACHER;
        try {
            if (list == null || list.size() == 0)
            {
                view = inflater.inflate(R.layout.fragment_home_summary_teacher, null);
                init();
                getDepartmentsWithClass();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        containerActivity.currentFragmentTag = FragmentTag.SIGN_TEACHER;
        super.onResume();
    }

    private void init() {
        layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
        root = TreeNode.root();

        treeView = new AndroidTreeView(containerActivity, root);
        // Auto toggle expands and collapses on tap. Every node click also goes to
        // treeNodeClickListener.
        treeView.setUseAutoToggle(true);
        treeView.setDefaultAnimation(true);
        treeView.setSelectionModeEnabled(true);
        treeView.setDefaultNodeClickListener(treeNodeClickListener);
    }

    TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            Log.d("", "TreeNode...level=" + node.getLevel());
            currentNode = node;
            try {
                // The code treats level 2 as a class node and level 3 as a student node, under
                // department nodes at level 1.
                if (node.getLevel() == 2) {
                    TextView tv_count = (TextView) node.getViewHolder().getNodeView().findViewById(R.id.tv_count);
                    tv_count.setCompoundDrawables(null,null, containerActivity.getResources().getDrawable(R.mipmap.up), null);
                    // Students are fetched only for a class with no child nodes yet, so reopening
                    // a loaded class makes no request.
                    if (node.getChildren() == null || node.getChildren().isEmpty() || node.getChildren().size() == 0){
                        // 根据班级id获取学生数据
                        Log.d("", "TreeNode...noteId=" + node.getId() + "...departmentId=" + node.getParent().getId());
                        // Parent and node ids pick the department and class by position:
                        // department id 2 and class id 3 read list.get(1).getClasses().get(2).
                        getStudents(list.get(node.getParent().getId() - 1).getClasses().get(node.getId() - 1).getClasss_id());
                    }
                }

                if (node.getLevel()==3){
                    HomeSignHistoryFragment signHistoryFragment = new HomeSignHistoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isTeacher",true);
                    // The grandparent, parent and node ids select department, class and student.
                    // The class id then keys into allStudentlist. Any failed lookup is caught
                    // below and only printed.
                    bundle.putString("name",allStudentlist.get(list.get(node.getParent().getParent().getId()-1).getClasses().get(node.getParent().getId()-1).getClasss_id()).get(node.getId()-1).getUser_name());
                    bundle.putString("id",allStudentlist.get(list.get(node.getParent().getParent().getId()-1).getClasses().get(node.getParent().getId()-1).getClasss_id()).get(node.getId()-1).getUser_id());
                    signHistoryFragment.setArguments(bundle);
                    containerActivity.addFragmentAndToStatck(signHistoryFragment,FragmentTag.SIGN_HISTORY);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The right-hand title button opens the all-students summary.
            case R.id.tv_right:
                //跳转到所有学生签到情况
                containerActivity.addFragmentAndToStatck(new HomeSummaryAllForTeacherFragment(),FragmentTag.HOME_SUMMARY_ALL_TEACHER);
                break;
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    // Builds one node per department and, when it has classes, one child per
                    // class. A department with no classes gets a node with no children.
                    for (SummaryDepartmentVo vo : list){
                        TreeNode node0 = new TreeNode(vo)
                                .setViewHolder(new SignDepartmentHolder(containerActivity));
                        if (vo.getClasses()!=null&&vo.getClasses().size()>0){
                            ArrayList<TreeNode> classNodes = new ArrayList<>();
                            for (SummaryClassVo classVo : vo.getClasses()){
                                TreeNode node1 = new TreeNode(classVo)
                                        .setViewHolder(new SignClassHolder(containerActivity));
                                classNodes.add(node1);
                            }
                            node0.addChildren(classNodes);
                        }
                        root.addChild(node0);
                        Log.d("", "TreeNode...classsize="+(vo.getClasses() == null ? 0 : vo.getClasses().size()));
                    }
                    // The tree view is added to layout_list only after every node is attached.
                    layout_list.addView(treeView.getView());
                    break;
                // Failure or a response that did not pass the code check only closes the dialog.
                case 400:
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
                case 201:
                    CustomLoadingDialog.dismissDialog();
                    // Turns the fetched students into level-3 nodes under the clicked class and
                    // expands that class.
                    ArrayList<TreeNode> treeNodes3 = new ArrayList<>();
                    for (StudentVo student : students){
                        TreeNode treeNode3 = new TreeNode(student)
                                .setViewHolder(new SignStudentHolder(containerActivity));
                        treeNodes3.add(treeNode3);
                    }
                    currentNode.addChildren(treeNodes3);
                    treeView.expandNode(currentNode);
                    break;
                case 202:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // Token rejected: clear both stored tokens, broadcast logout and finish the
                // activity.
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
     * Requests up to 100 departments in one page with their classes (is_with_class=1, c=intern).
     * list is replaced only when the code is "200" and the message is "ok"; otherwise 400 is
     * posted. Parse exceptions are only printed.
     */
    private void getDepartmentsWithClass() {
        CustomLoadingDialog.instance(containerActivity,"");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
        params.put("c", "intern");
        params.put("is_with_class", "1");
        params.put("last_id", "");
        params.put("page_size", "100");
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_DEPARTMENT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryDepartmentWithclassVo result = LoganSquare.parse(new String(responseBody), ResSummaryDepartmentWithclassVo.class);
                    if (result!=null&&result.getCode().equals("200")&&result.getMessage().equalsIgnoreCase("ok")){
                        list = result.getData();
                        handler.sendEmptyMessage(200);
                    }else {
                        handler.sendEmptyMessage(400);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "getDepartments..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("", "getDepartments...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
                // A 401 becomes 404 (logout). Every other failure becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }
    /**
     * Requests up to 200 students of one class from URL_GET_STUDENT + classId +
     * "/classwithstudent". classId is final so the callback can use it as the cache key.
     */
    private void getStudents(final String classId) {
        Log.d("", "getStudent..success-->classId="+classId);
        CustomLoadingDialog.instance(containerActivity,"").show();
        RequestParams params = new RequestParams();
        params.put("c","intern");
        params.put("last_id","");
        params.put("page_size","200");
        MyAsyncHttpClient.getInstance().addHeader("Authorization",SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_STUDENT+classId+"/classwithstudent", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResStudentsVo result = LoganSquare.parse(new String(responseBody), ResStudentsVo.class);
                    // Only a "200" code with an "ok" message is accepted. Otherwise 401 is posted,
                    // which just closes the dialog.
                    if (result!=null&&result.getCode().equals("200")&&result.getMessage().equalsIgnoreCase("ok")){
                        handler.sendEmptyMessage(201);
                        students = result.getData();
                        // Caching by class id lets a later student click resolve the name and
                        // user_id without another request.
                        allStudentlist.put(classId,students);
                    }else {
                        handler.sendEmptyMessage(401);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("", "getStudent..success-->statusCode=" + statusCode + "...list=" + new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A 401 becomes 404 (logout). Every other failure becomes 400.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
                Log.d("", "getStudent...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }
}
