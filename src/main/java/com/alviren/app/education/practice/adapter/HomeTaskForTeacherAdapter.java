/*
 * Shows a teacher's learning tasks as RecyclerView rows, one per TaskForTeacherVo, each with a
 * task name, status text, a note count and begin and end dates. The adapter keeps the caller's
 * list object and reads it again on every bind, so changes to that list show up once the
 * RecyclerView is notified.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.util.ColorUtil;
import com.alviren.app.education.practice.vo.TaskForTeacherVo;

import java.util.ArrayList;

/**
 *
 * @描述: 作业任务Adapter for 老师用户
 */

public class HomeTaskForTeacherAdapter extends RecyclerView.Adapter<HomeTaskForTeacherAdapter.NormalRecylerViewHolder>{

    /**
     * Used only to get a LayoutInflater and to resolve status colors.
     */
    private Context context;
    private ArrayList<TaskForTeacherVo> list;

    public HomeTaskForTeacherAdapter(Context context, ArrayList<TaskForTeacherVo> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_task_teacher_layout,parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getLearn_task_name());
        holder.tv_status.setText(list.get(position).getStatus_name());
        // Status "11" turns the status text red and "12" light gray. Any other status sets no
        // color, so the text keeps whatever color the reused holder last had.
        if(list.get(position).getStatus().equals("11")){
            holder.tv_status.setTextColor(ColorUtil.getColor(context,R.color.red));
        }else if(list.get(position).getStatus().equals("12")){
            holder.tv_status.setTextColor(ColorUtil.getColor(context,R.color.text_gray_light));
        }
        // The note total is shown with a unit character appended, so a total of 3 reads as 3
        // followed by that character.
        holder.tv_count.setText(list.get(position).getLearn_note_total() + "份");
        holder.tv_start_time.setText(list.get(position).getBegin_date());
        holder.tv_end_time.setText(list.get(position).getEnd_date());
    }

    /**
     * Looks up its five TextViews once, when the holder is created, so binding needs no
     * findViewById calls.
     */
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_count;
        private TextView tv_start_time;
        private TextView tv_end_time;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            tv_status = (TextView)itemView.findViewById(R.id.tv_status);
            tv_start_time = (TextView)itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView)itemView.findViewById(R.id.tv_end_time);
            tv_count = (TextView)itemView.findViewById(R.id.tv_count);
        }

    }

}
