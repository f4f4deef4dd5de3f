/*
 * Lists notices with their read state, one per row. Each row shows the name, a read or unread
 * label, the reader ranking when read, and the publication date behind a fixed prefix. The is_read
 * flag of each SystemVo decides the label, its color and whether the ranking line appears.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SystemVo;

import java.util.ArrayList;

public class HomeSystemAdapter extends RecyclerView.Adapter<HomeSystemAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<SystemVo> list;

    public HomeSystemAdapter(Context context, ArrayList<SystemVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_system_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
    	holder.tv_name.setText(list.get(position).getName());
    	// Only "1" counts as read, compared ignoring case; any other value takes the unread
    	// branch.
    	if(list.get(position).getIs_read().equalsIgnoreCase("1")) {//已读
    		holder.tv_status.setText("已阅读");
    		holder.tv_status.setTextColor(context.getResources().getColor(R.color.title_blue));
    		holder.tv_read_count.setVisibility(View.VISIBLE);
    		holder.tv_read_count.setText("您是第" + list.get(position).getRanking() + "位阅读者");
    	} else {//未读
    		holder.tv_status.setText("未阅读");
    		holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
    		// GONE also removes the ranking line's space. Hiding it here is needed because a
    		// recycled row may still show the line from a notice that was read.
    		holder.tv_read_count.setVisibility(View.GONE);
    	}
        holder.tv_time.setText("发布于" + list.get(position).getAdd_date());
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_time;
        private TextView tv_read_count;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_read_count = (TextView) itemView.findViewById(R.id.tv_read_count);
        }
    }
}
