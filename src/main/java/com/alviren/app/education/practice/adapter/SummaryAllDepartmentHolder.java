/*
 * Builds the view for one department node in a summary tree, with the department name and the
 * counts from getUn_comment_count and getTotal_count. Both counts are hidden when the user type is
 * "20".
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;
import com.unnamed.b.atv.model.TreeNode;

public class SummaryAllDepartmentHolder extends TreeNode.BaseNodeViewHolder<SummaryDepartmentVo> {

    private SummaryDepartmentVo vo;

    public SummaryAllDepartmentHolder(Context context) {
        super(context);
    }

    public View createNodeView(TreeNode node, SummaryDepartmentVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_all_department_item_layout,
                null, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_department);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_all_count = (TextView) view.findViewById(R.id.tv_all_count);

        // Any exception, including one raised while reading MainActivity.userInfo, is printed and
        // swallowed. The view is still returned with whatever text was set before the failure.
        try {
            tv_name.setText(value.getDepart_name());
            // A count of 3 reads "(未点评3篇)", and a total of 10 reads "共10篇".
            tv_count.setText("(未点评" + value.getUn_comment_count() + "篇)");
            tv_all_count.setText("共" + value.getTotal_count() + "篇");
            if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")) {
                tv_count.setVisibility(View.GONE);
                tv_all_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
