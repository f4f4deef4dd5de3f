/*
 * Lists surveys for a student, one per row. Each row shows the survey name, start and end dates
 * behind resource-string prefixes, and a completion label. The label and its color depend only on
 * the is_finish flag of the SurveyVo at that position.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SurveyVo;

import java.util.ArrayList;

public class HomeSurveyForStudentAdapter extends RecyclerView.Adapter<HomeSurveyForStudentAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<SurveyVo> list;

    public HomeSurveyForStudentAdapter(Context context, ArrayList<SurveyVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
    	return list==null?0:list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_survey_student_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).getSurvey_name());
        
        // The prefixes are resource strings, and the dates are appended unformatted, exactly as
        // the SurveyVo returns them.
        holder.tv_start_time.setText(context.getString(R.string.survey_start_date)+list.get(position).getStart_date());
        holder.tv_end_time.setText(context.getString(R.string.survey_end_date)+list.get(position).getEnd_date());
        // Only the exact string "0" counts as unfinished and turns the label red. Every other
        // value, including "1" or any unexpected text, shows the finished label in blue. Both
        // branches set text and color, so a recycled row never keeps the previous survey's state.
        if(list.get(position).getIs_finish().equals("0")){
        	holder.tv_status.setText(context.getText(R.string.survey_status_unfinish));
        	holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
        } else {
        	holder.tv_status.setText(context.getText(R.string.survey_status_finish));
        	holder.tv_status.setTextColor(context.getResources().getColor(R.color.title_blue));
        }
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_start_time;
        private TextView tv_end_time;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_start_time = (TextView) itemView.findViewById(R.id.tv_start_time);
            tv_end_time = (TextView) itemView.findViewById(R.id.tv_end_time);
        }
    }
}
