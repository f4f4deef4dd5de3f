/*
 * Shows a fixed list of comment rows for a lesson detail screen, each filled with the same
 * launcher icon, name, message and date written into the code rather than taken from data.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;

public class HomeLessonCommentAdapter extends RecyclerView.Adapter<HomeLessonCommentAdapter.NormalRecylerViewHolder> {
    private Context context;

    public HomeLessonCommentAdapter(Context context){
        this.context = context;
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        /**
         * These lookups run as field initializers after super(view), so itemView is already
         * assigned.
         */
        private TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        private TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);

        public NormalRecylerViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        // Binding ignores the position, so every row gets identical content.
        holder.iv_head.setBackgroundResource(R.mipmap.ic_launcher);
        holder.tv_name.setText("张三");
        holder.tv_content.setText("大家实习马上结束，请各位同学根据通知联系企业师傅，确定工作完成进度" +
                "情况，以及返校时间");
        holder.tv_time.setText("2016-03-08");
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_lesson_detail_comment_layout, parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten, so the list always shows ten identical rows.
        return 10;
    }
}
