/*
 * Builds the row view for a class node of the tree: it inflates the class item layout, shows the
 * specialty name joined directly to the class name, and puts the class's not-yet-commented count
 * in parentheses.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SummaryClassVo;
import com.unnamed.b.atv.model.TreeNode;

public class SummaryClassHolder extends TreeNode.BaseNodeViewHolder<SummaryClassVo> {

    private TextView tv_class,tv_count;

    public SummaryClassHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, SummaryClassVo value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.summary_class_item_layout, null, false);
        TextView tv_class = (TextView) view.findViewById(R.id.tv_class);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        // These fields are overwritten on each call, so they always refer to the views of the row
        // created most recently.
        this.tv_class=tv_class;
        this.tv_count = tv_count;
        tv_class.setText(value.getSpecialty_name()+value.getClasss_name());
        // A count of 3 gives the label "(3)".
        tv_count.setText("("+value.getUn_comment_count()+")");

        return view;
    }

}
