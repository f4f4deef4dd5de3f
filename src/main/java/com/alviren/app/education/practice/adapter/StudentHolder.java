/*
 * Builds the tree view's row for a StudentVo node. It reuses the summary row layout, shows only
 * the name and portrait, and hides the count, company and date fields.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.vo.StudentVo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Tree row for a student of a class: portrait and name.
 */
public class StudentHolder extends TreeNode.BaseNodeViewHolder<StudentVo> {

    public StudentHolder(Context context) {
        super(context);
    }

    public View createNodeView(TreeNode node, StudentVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_student_item_layout,
                null, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(value.getUser_name());
        // The portrait is always prefixed with the picture base URL. GroupMemberListAdapter, by
        // contrast, passes values containing "http" through unchanged.
        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + value.getPortrait(),
                (ImageView) view.findViewById(R.id.iv_head));
        view.findViewById(R.id.tv_count).setVisibility(View.GONE);
        view.findViewById(R.id.tv_company).setVisibility(View.GONE);
        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
        return view;
    }
}
