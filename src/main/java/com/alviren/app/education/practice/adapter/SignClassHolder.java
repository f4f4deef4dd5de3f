/*
 * Builds the view for one class node in a tree and labels it with the specialty name followed
 * directly by the class name; for example, "Math" and "Class 2" give "MathClass 2".
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SummaryClassVo;
import com.unnamed.b.atv.model.TreeNode;

public class SignClassHolder extends TreeNode.BaseNodeViewHolder<SummaryClassVo> {
    private TextView tv_class;
    private TextView tv_count;

    public SignClassHolder(Context context) {
        super(context);
    }

    /**
     * Called for each node. It inflates without a parent and stores the two text views in fields,
     * so the fields always refer to the most recently created view.
     */
    public View createNodeView(TreeNode node, SummaryClassVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_class_item_layout,
                null, false);
        TextView tv_class = (TextView) view.findViewById(R.id.tv_class);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        this.tv_class = tv_class;
        this.tv_count = tv_count;
        tv_class.setText(value.getSpecialty_name() + value.getClasss_name());
        return view;
    }
}
