/*
 * Builds the view for one class node in a summary tree: specialty plus class name, a bracketed
 * count from getUn_comment_count and a total from getTotal_count. Both counts are hidden when the
 * logged-in user's type equals "20", ignoring case, which requires MainActivity.userInfo to be
 * set.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.vo.SummaryClassVo;
import com.unnamed.b.atv.model.TreeNode;

public class SummaryAllClassHolder extends TreeNode.BaseNodeViewHolder<SummaryClassVo> {

    private TextView tv_class;
    private TextView tv_count;

    public SummaryAllClassHolder(Context context) {
        super(context);
    }

    public View createNodeView(TreeNode node, SummaryClassVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_all_class_item_layout,
                null, false);
        TextView tv_class = (TextView) view.findViewById(R.id.tv_class);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_all_count = (TextView) view.findViewById(R.id.tv_all_count);
        this.tv_class= tv_class;
        this.tv_count = tv_count;
        tv_class.setText(value.getSpecialty_name() + value.getClasss_name());
        // For example, a count of 4 shows as "(4)".
        tv_count.setText("(" + value.getUn_comment_count() + ")");
        tv_all_count.setText(value.getTotal_count());
        // The counts are filled in first and hidden afterwards, so their text is set even when
        // they are not shown.
        if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")) {
            tv_count.setVisibility(View.GONE);
            tv_all_count.setVisibility(View.GONE);
        }
        return view;
    }
}
