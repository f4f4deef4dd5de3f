package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Department row in the task-add tree. It shows only the name, and both count views are hidden.
 */
public class TaskAddDepartmentHolder extends TreeNode.BaseNodeViewHolder<SummaryDepartmentVo>{

    private SummaryDepartmentVo vo;

    public TaskAddDepartmentHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, SummaryDepartmentVo value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.summary_all_department_item_layout, null, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_department);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_all_count = (TextView) view.findViewById(R.id.tv_all_count);
        // Exceptions are logged and the row is returned with whatever was already set.
        try {
            tv_name.setText(value.getDepart_name());
            tv_count.setVisibility(View.GONE);
            tv_all_count.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
