/*
 * Fills a student search list with a fixed ten rows that all look the same: the launcher icon as
 * the head image, one fixed name and a checked box. No student data reaches this adapter, so the
 * context is its only state and is used only to inflate rows.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;

/**
 *
 * @描述: 查找学生的Adapter
 */

public class HomeTaskSearchStudentAdapter extends RecyclerView.Adapter<HomeTaskSearchStudentAdapter.NormalRecylerViewHolder>{

    private Context context;

    public HomeTaskSearchStudentAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is always ten, whatever was searched.
        return 10;
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_task_search_student_list_item_child_layout,parent, false);
        // Gives each newly inflated row a white background. Reused rows keep the background they
        // already have.
        view.setBackgroundResource(R.color.white);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        holder.iv_head.setBackgroundResource(R.mipmap.ic_launcher);
        holder.tv_name.setText("小明");
        holder.cb_status.setChecked(true);
    }

    /**
     * Caches the name, check box and head image views of one row.
     */
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private CheckBox cb_status;
        private ImageView iv_head;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            cb_status = (CheckBox)itemView.findViewById(R.id.cb_status);
            iv_head = (ImageView)itemView.findViewById(R.id.iv_head);
        }

    }

}
