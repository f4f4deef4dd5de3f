/*
 * Builds the view for one department node in a tree and fills in only the department name from the
 * SummaryDepartmentVo.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SummaryDepartmentVo;
import com.unnamed.b.atv.model.TreeNode;

public class SignDepartmentHolder extends TreeNode.BaseNodeViewHolder<SummaryDepartmentVo> {

    private SummaryDepartmentVo vo;

    public SignDepartmentHolder(Context context) {
        super(context);
    }

    /**
     * Inflates a new view with no parent on every call, and only tv_department receives data.
     */
    public View createNodeView(TreeNode node, SummaryDepartmentVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_department_item_layout,
                null, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_department);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_name.setText(value.getDepart_name());
        return view;
    }

}
