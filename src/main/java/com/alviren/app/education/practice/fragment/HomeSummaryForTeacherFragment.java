/*
 * Shows a teacher a three-level tree of departments, their classes and each class's students,
 * fetched from two GET endpoints. Departments with their classes are requested when the view is
 * created. A class's students are requested only the first time its node is clicked, and are then
 * cached by class id. The network callbacks only store data in fields and post a numeric code to
 * the handler, which builds tree nodes, closes the loading dialog or logs the user out. Clicking a
 * student node opens HomeSummaryForStudentFragment for that student, and tv_right opens
 * HomeSummaryAllForTeacherFragment.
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
import com.alviren.app.education.practice.adapter.SummaryClassHolder;
import com.alviren.app.education.practice.adapter.SummaryDepartmentHolder;
import com.alviren.app.education.practice.adapter.SummaryStudentHolder;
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

public class HomeSummaryForTeacherFragment extends ContainerBaseFragment {
    private View view;
    private LinearLayout layout_list;
    private AndroidTreeView treeView;
    /**
     * Recreated by init on every onCreateView, so each new view starts from an empty tree; handler
     * code 200 hangs the department nodes under it.
     */
    private TreeNode root;
    /**
     * Departments from the last successful response; tree clicks index into it by node id minus
     * one, so its order must match the order the nodes were added.
     */
    private ArrayList<SummaryDepartmentVo> list = new ArrayList<>();
    /**
     * Only read in this file, so it stays false and is passed on unchanged to the student summary.
     */
    private boolean isAll = false;
    /**
     * Students per class id, filled by getStudents and read when a student node is clicked; a
     * class id is only requested once per view because its node then has children.
     */
    private HashMap<String, ArrayList<StudentVo>> allStudentlist = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerActivity = (ContainerActivity) getActivity();
        containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_TEACHER;
        view = inflater.inflate(R.layout.fragment_home_summary_teacher, null);
        init();
        try {
            // Both branches fetch again. The non-empty branch first drops the departments and
            // cached students from an earlier view, since init has just built a fresh empty root.
            if (list != null && list.size() != 0) {
                list.clear();
                allStudentlist.clear();
                getDepartmentsWithClass();
            } else {
                getDepartmentsWithClass();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    @Override
    public void onResume() {
        // Set again on resume so the activity's current tag points back here when this fragment is
        // shown after one pushed above it is popped.
        containerActivity.currentFragmentTag = FragmentTag.HOME_SUMMARY_TEACHER;
        super.onResume();
    }
    private void init() {
        layout_list = (LinearLayout) view.findViewById(R.id.layout_list);
        root = TreeNode.root();
        treeView = new AndroidTreeView(containerActivity, root);
        treeView.setUseAutoToggle(true);
        treeView.setDefaultAnimation(true);
        treeView.setSelectionModeEnabled(true);
        treeView.setDefaultNodeClickListener(treeNodeClickListener);
        view.findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                containerActivity.addFragmentAndToStatck(new HomeSummaryAllForTeacherFragment(), FragmentTag.HOME_SUMMARY_ALL_TEACHER);
                break;
        }
    }

    /**
     * Handles clicks at two tree depths: level 2 is a class under a department, level 3 is a
     * student under a class.
     */
    TreeNode.TreeNodeClickListener treeNodeClickListener = new TreeNode.TreeNodeClickListener() {

        @Override
        public void onClick(TreeNode node, Object value) {
            Log.d("", "TreeNode...level=" + node.getLevel());
            // Saved so that handler code 201 knows which class node the fetched students belong
            // to.
            currentNode = node;
            if (node.getLevel() == 2) {
                TextView tv_count = (TextView) node.getViewHolder().getNodeView().findViewById(R.id.tv_count);
                tv_count.setCompoundDrawables(null, null, containerActivity.getResources().getDrawable(R.mipmap.up), null);
                // Students are fetched only while the class node has no children, so later clicks
                // just toggle the node already built.
                if (node.getChildren() == null || node.getChildren().isEmpty() || node.getChildren().size() == 0) {
                    Log.d("", "TreeNode...noteId=" + node.getId() + "...departmentId=" + node.getParent().getId());
                    // Node ids are used as one-based positions. For example, the third class of
                    // the second department gives list.get(1).getClasses().get(2), whose class id
                    // is requested.
                    getStudents(list.get(node.getParent().getId() - 1).getClasses().get(node.getId() - 1).getClasss_id());
                }
            }
            if (node.getLevel() == 3) {
                // The student is found through the grandparent (department) and parent (class)
                // ids, then by its own id minus one in the cached list for that class id.
                HomeSummaryForStudentFragment studentSummaryFragment = new HomeSummaryForStudentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("tag", FragmentTag.HOME_SUMAMRY_TEACHER_CHECK.getId() + "");
                bundle.putBoolean("isAll", isAll);
                //根据上级班级节点和院系节点的id找到对应学生
                bundle.putString("id", allStudentlist.get(list.get(node.getParent().getParent().getId() - 1).getClasses().get(node.getParent().getId() - 1).getClasss_id()).get(node.getId() - 1).getUser_id());
                studentSummaryFragment.setArguments(bundle);
                containerActivity.addFragmentAndToStatck(studentSummaryFragment, FragmentTag.HOME_SUMAMRY_TEACHER_CHECK);
            }
        }

    };
    /**
     * Written by the click listener and read by the handler, so a second class clicked before the
     * first response arrives would receive that response's students.
     */
    private TreeNode currentNode;

    /**
     * Shows the loading dialog and requests up to 100 departments together with their classes; the
     * outcome reaches the tree only through handler messages.
     */
    private void getDepartmentsWithClass() {
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
//            get请求参数和其值
        params.put("c", "intern_un_cmt");
        params.put("is_with_class", "1");
        params.put("last_id", "");
        params.put("page_size", "100");
        // The stored token is sent on each request, and an empty string is sent when none is
        // stored.
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_DEPARTMENT, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResSummaryDepartmentWithclassVo result = LoganSquare.parse(new String(responseBody), ResSummaryDepartmentWithclassVo.class);
                    // Success needs code "200" and message "ok" in any letter case. A response
                    // without a code or message throws inside the try and also ends as code 400.
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        // Replaces the list object, so the tree built by code 200 and later click
                        // lookups use this response's order.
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
                // Only HTTP 401 is handled as a lost session (message 404); any other failure
                // only closes the loading dialog.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
            }
        });
    }
    /**
     * Message codes: 200 means departments were loaded, 201 means one class's students were
     * loaded, 400 means the server refused the departments or a request failed, 401 means the
     * server refused the students, and 404 means a request was refused with HTTP 401.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Builds one node per department and, under it, one node per class, then puts the
                // finished tree view into the layout.
                case 200:
                    CustomLoadingDialog.dismissDialog();
                    for (SummaryDepartmentVo vo : list) {
                        TreeNode node0 = new TreeNode(vo).setViewHolder(new SummaryDepartmentHolder(containerActivity));
                        // A department with no classes becomes a leaf with no child nodes.
                        if (vo.getClasses() != null && vo.getClasses().size() > 0) {
                            ArrayList<TreeNode> classNodes = new ArrayList<>();
                            for (SummaryClassVo classVo : vo.getClasses()) {
                                TreeNode node1 = new TreeNode(classVo).setViewHolder(new SummaryClassHolder(containerActivity));
                                classNodes.add(node1);
                            }
                            node0.addChildren(classNodes);
                        }
                        root.addChild(node0);
                        Log.d("", "TreeNode...classsize=" + (vo.getClasses() == null ? 0 : vo.getClasses().size()));
                    }
                    // The view is added once per successful load, after all nodes exist.
                    layout_list.addView(treeView.getView());
                    break;
                case 201:
                    // Reads the students field set just before this message and adds one student
                    // node to the clicked class node per entry.
                    ArrayList<TreeNode> treeNodes3 = new ArrayList();
                    for (StudentVo student : students) {
                        TreeNode treeNode3 = new TreeNode(student).setViewHolder(new SummaryStudentHolder(containerActivity));
                        treeNodes3.add(treeNode3);
                        currentNode.addChild(treeNode3);
                    }
                    // Selecting and then expanding the clicked class shows its new student nodes
                    // at once.
                    treeView.selectNode(currentNode, true);
                    treeView.expandNode(currentNode);
                    CustomLoadingDialog.dismissDialog();
                    break;
                // Reached when either request fails with HTTP 401: both stored tokens are cleared,
                // a "logout" broadcast is sent and the activity is closed.
                case 404:
                    CustomLoadingDialog.dismissDialog();
                    Toast.makeText(containerActivity, R.string.token_error, Toast.LENGTH_SHORT).show();
                    SharedPrefsUtil.putValue(containerActivity, "token", "token", null);
                    SharedPrefsUtil.putValue(containerActivity, "token", "image_token", null);
                    containerActivity.sendBroadcast(new Intent("logout"));
                    containerActivity.finish();
                    break;
                // Refused responses and other failures only close the dialog; the tree is left as
                // it was.
                case 400:
                case 401:
                    CustomLoadingDialog.dismissDialog();
                    break;
            }
        }
    };
    /**
     * The most recent class's students, handed from getStudents to handler code 201.
     */
    ArrayList<StudentVo> students;

    /**
     * Requests up to 200 students for one class, with the class id placed in the URL path.
     */
    private void getStudents(final String classId) {
        Log.d("", "getStudent..success-->classId=" + classId);
        CustomLoadingDialog.instance(containerActivity, "");
        CustomLoadingDialog.showDialog();
        RequestParams params = new RequestParams();
//            get请求参数和其值
        params.put("c", "intern_un_cmt");
        params.put("last_id", "");
        params.put("page_size", "200");
        MyAsyncHttpClient.getInstance().addHeader("Authorization", SharedPrefsUtil.getValue(containerActivity, "token", "token", ""));
        MyAsyncHttpClient.get(Urls.URL_GET_STUDENT + classId + "/classwithstudent", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    ResStudentsVo result = LoganSquare.parse(new String(responseBody), ResStudentsVo.class);
                    if (result != null && result.getCode().equals("200") && result.getMessage().equalsIgnoreCase("ok")) {
                        students = result.getData();
                        // The map is filled before the message is sent, so by the time the student
                        // nodes exist their entries can be looked up when clicked.
                        allStudentlist.put(classId, students);
                        handler.sendEmptyMessage(201);
                    } else {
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
                // Uses the same code mapping as the department request, so only HTTP 401 leads to
                // a logout.
                handler.sendEmptyMessage(statusCode == 401 ? 404 : 400);
                Log.d("", "getStudent...fail-->status=" + statusCode + "-->" + (responseBody == null ? "" : new String(responseBody)));
            }
        });

    }
}
