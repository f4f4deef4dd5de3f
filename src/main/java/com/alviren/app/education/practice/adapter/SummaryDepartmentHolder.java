/*
 * Builds the row view for a department node in the summary tree: the department name, plus a label
 * that wraps the department's not-yet-commented count in fixed Chinese text.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;
import com.unnamed.b.atv.model.TreeNode;

public class SummaryDepartmentHolder extends TreeNode.BaseNodeViewHolder<SummaryDepartmentVo>{

    private SummaryDepartmentVo vo;

    public SummaryDepartmentHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, SummaryDepartmentVo value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.summary_department_item_layout, null, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_department);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_name.setText(value.getDepart_name());
        // The count is concatenated between the two literals, so a count of 5 reads 未点评5篇.
        tv_count.setText("未点评"+value.getUn_comment_count()+"篇");
        return view;
    }
}
