/*
 * Shows departments, their classes and, on demand, a class's students as a three-level tree built
 * with AndroidTreeView. onCreateView sets up the tree in init and asks for all departments with
 * their classes. When handler gets code 200 it turns list into department nodes with class
 * children and adds the tree's view to layout_list. Clicking a class node stores it in currentNode
 * and, if it has no children yet, getStudents fetches that class; code 201 then adds the students
 * under currentNode and expands it. The callbacks pass data to the handler through the fields list
 * and students, and an HTTP 401 from either request logs the user out.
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
import com.alviren.app.education.practice.adapter.StudentHolder;
import com.alviren.app.education.practice.adapter.TaskAddClassHolder;
import com.alviren.app.education.practice.adapter.TaskAddDepartmentHolder;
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

public class HomeMyStudentForHRFragment extends ContainerBaseFragment {
    private View view;
    private EditText et_search;
    private AndroidTreeView treeView;
    /**
     * Departments from the last successful department reply. The callback replaces the whole list,
     * and the click listener indexes into it through tree node ids.
     */
    private ArrayList<SummaryDepartmentVo> list = new ArrayList<>();
    private LinearLayout layout_list;
    /**
     * The node clicked most recently. Case 201 adds students to whatever node this holds when the
     * reply is handled.
     */
    private TreeNode currentNode;
    /**
     * Invisible root of the tree at level 0: departments sit at level 1, classes at level 2 and
     * students at level 3, which is the numbering the click listener checks.
     */
    private TreeNode root;
    private boolean isAll = true;
    /**
     * Maps a class id to the students last fetched for that class.
     */
    private HashMap<String, ArrayList<StudentVo>> allStudentlist = new HashMap<>();
    /**
     * Students from the latest student reply, read by case 201.
     */
    ArrayList<StudentVo> students;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.HOME_MY_PRACTICE_STUDENT;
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
        containerActivity.currentFragmentTag = FragmentTag.HOME_MY_PRACTICE_STUDENT;
        super.onResume();
    }

    private void init() {
        layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
        et_search = (EditText) view.findViewById(R.id.et_search);
        root = TreeNode.root();
        treeView = new AndroidTreeView(containerActivity, root);
        // Auto-toggle lets a click open or close a node that has children, alongside the click
        // listener set below.
        treeView.setUseAutoToggle(true);
        treeView.setDefaultAnimation(true);
        treeView.setSelectionModeEnabled(true);
        treeView.setDefaultNodeClickListener(treeNodeClickListener);
    }

    private void getDepartmentsWithClass() {
        CustomLoadingDialog.instance(containerActivity, "").show();
        RequestParams params = new RequestParams();
        params.put("c", "intern");
        params.put("is_with_class", "1");
        params.put("last_id", "");
        // An empty last_id with page_size 100 asks for one first page only; no later department
        // pages are requested.
        params.put("page_size", "100");
        MyAsyncHttpClient.getInstance().addHeader("Authorization",
                SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_DEPARTMENT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    ResSummaryDepartmentWithclassVo result = LoganSquare.parse(new String(responseBody), ResSummaryDepartmentWithclassVo.class);
                    // A parse error, or a reply whose code or message is missing, throws and is
                    // reported as 400 by the catch.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        // list is replaced before 200 is posted, so the handler builds the tree
                        // from this reply.
                        list = result.getData();
                        handler.sendEmptyMessage(200);
                    } else {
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
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }

    private void getStudents(String classId) {
        Log.d("", "getStudent..success-->classId=" + classId);
        CustomLoadingDialog.instance(containerActivity, "").show();
        RequestParams params = new RequestParams();
        params.put("c", "intern");
        params.put("last_id", "");
        // Up to 200 students are asked for in one page, and the class id goes into the request
        // path.
        params.put("page_size", "200");
        MyAsyncHttpClient.getInstance().addHeader("Authorization",
                SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_STUDENT + classId + "/classwithstudent", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    ResStudentsVo result = LoganSquare.parse(new String(responseBody), ResStudentsVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        handler.sendEmptyMessage(201);
                        students = result.getData();
                        allStudentlist.put(classId, students);
                    } else {
                        // Code 401 here is an internal message for a rejected or unreadable
                        // student reply, not the HTTP status. Like 400, its case only closes the
                        // dialog.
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
                // As with the department request, only HTTP 401 logs the user out through case
                // 404; any other failure only closes the loading dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
                Log.d("", "getStudent...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200://list
                    CustomLoadingDialog.dismissDialog();
                    TreeNode node0;
                    // Each department becomes a level-1 node, and its classes are added as
                    // children only when it has any. Nodes are appended to root in the order of
                    // list, and the click listener relies on that order to map node ids back to
                    // list.
                    for (SummaryDepartmentVo vo : list) {
                        node0 = new TreeNode(vo).setViewHolder(
                                new TaskAddDepartmentHolder(containerActivity));
                        if (vo.getClasses() != null && vo.getClasses().size() > 0) {
                            ArrayList<TreeNode> classNodes = new ArrayList<>();
                            for (SummaryClassVo classVo : vo.getClasses()) {
                                TreeNode node1 = new TreeNode(classVo).setViewHolder(
                                        new TaskAddClassHolder(containerActivity, null, null)
                                );
                                classNodes.add(node1);
                            }
                            node0.addChildren(classNodes);
                        }
                        root.addChild(node0);
                        Log.d("", "TreeNode...classsize=" + (vo.getClasses() == null ? 0 : vo.getClasses().size()));
                    }
                    // The view is added once per department reply, and only onCreateView requests
                    // departments.
                    layout_list.addView(treeView.getView());
                    break;
                case 201://学生
                    CustomLoadingDialog.dismissDialog();
                    ArrayList<TreeNode> treeNodes = new ArrayList<>();
                    TreeNode treeNode;
                    // Each student becomes a level-3 child of currentNode. An empty reply adds
                    // nothing, so the class stays childless and the next click on it requests its
                    // students again.
                    for (StudentVo studentVo : students) {
                        treeNode = new TreeNode(studentVo).setViewHolder(
                                new StudentHolder(containerActivity)
                        );
                        treeNodes.add(treeNode);
                        currentNode.addChild(treeNode);
                    }
                    // Expanding after the children are added shows the new students at once.
                    treeView.expandNode(currentNode);
                    break;
                case 400:
                    CustomLoadingDialog.dismissDialog();
                    break;
                // An HTTP 401 from either request arrives here: both token entries are cleared,
                // "logout" is broadcast and the activity finishes.
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
            }
        }
    };

    TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            Log.d("", "TreeNode...level=" + node.getLevel());
            currentNode = node;
            // Only class nodes at level 2 load students, though every click still updates
            // currentNode.
            if (node.getLevel() == 2) {
                TextView tv_count = (TextView) node.getViewHolder().getNodeView().findViewById(R.id.tv_count);
                tv_count.setCompoundDrawables(null, null, containerActivity.getResources().getDrawable(R.mipmap.up), null);
                // Students are fetched only while the class has no children, so later clicks just
                // open or close the node through auto-toggle.
                if (node.getChildren() == null || node.getChildren().isEmpty() || node.getChildren().size() == 0) {
                    Log.d("", "TreeNode...noteId=" + node.getId() + "...departmentId=" + node.getParent().getId());
                    // Node ids are used as 1-based positions in insertion order. The second class
                    // of the first department has parent id 1 and id 2, giving
                    // list.get(0).getClasses().get(1). This holds only while the tree matches
                    // list's order.
                    getStudents(list.get(node.getParent().getId() - 1).getClasses().get(node.getId() - 1).getClasss_id());
                }
            }
        }
    };
}
