/*
 * Lists points records, one row per PracticePointVo, each showing the rule's name and the points
 * it gave. The caller's list is kept and read on every bind, and a null list gives an empty
 * RecyclerView.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.PracticePointVo;

import java.util.ArrayList;

/**
 *
 * @描述: 积分记录Adapter
 */

public class MePracticeAdapter extends RecyclerView.Adapter<MePracticeAdapter.NormalRecylerViewHolder>{

    /**
     * Used only to get a LayoutInflater for the rows.
     */
    private Context context;
    private ArrayList<PracticePointVo> list;

    public MePracticeAdapter(Context context, ArrayList<PracticePointVo> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_me_practice_point_layout,parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        holder.tv_name.setText(list.get(position).getPoint_rule_name());
        // Writes the points into tv_score.
        holder.tv_score.setText(list.get(position).getPoints());
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_score;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView)itemView.findViewById(R.id.tv_name);
            // The score view is the row layout's view with id tv_status, not one named after the
            // score.
            tv_score = (TextView)itemView.findViewById(R.id.tv_status);
        }

    }

}
