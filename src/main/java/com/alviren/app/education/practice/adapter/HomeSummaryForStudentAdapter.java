/*
 * Shows one summary per row. Each row has a heading built from the summary's unit, its number and
 * the first piece of its date, followed by the skill text, the added date, a star rating and an
 * optional teacher line. All values come from the SummaryVo at the row's position. The rating
 * string is parsed to an int for the star bar.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SummaryVo;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;

public class HomeSummaryForStudentAdapter extends RecyclerView.Adapter<HomeSummaryForStudentAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<SummaryVo> list;

    public HomeSummaryForStudentAdapter(Context context, ArrayList<SummaryVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_summary_student_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
    	// A unit equal to "week" in any letter case gives the week heading; any other unit falls
    	// through to the month heading. Both branches split the date on "-" and show only the
    	// first piece on the second line, e.g. a value "a-b-c" shows just "a".
    	if(list.get(position).getIntern_print_unit().equalsIgnoreCase("week")) {
    		String[] dates = list.get(position).getIntern_print_date().split("-");
            holder.tv_head.setText("第"+list.get(position).getIntern_print()+"周"+"\n"+dates[0]);
    	} else {
    		String[] dates = list.get(position).getIntern_print_date().split("-");
            holder.tv_head.setText("第"+list.get(position).getIntern_print()+"月"+"\n"+dates[0]);
    	}
        
        holder.tv_content.setText(list.get(position).getProf_skill());
        holder.tv_time.setText(list.get(position).getAdd_date());
        // Integer.valueOf parses the rate string, so it must hold a plain integer; a non-numeric
        // value throws NumberFormatException during binding.
        holder.rb_star.setStar(Integer.valueOf(list.get(position).getRate_val()));
        // The teacher line shows only when a teacher name is present; otherwise a reused row is
        // cleared.
        if(list.get(position).getTea_name()!=null)
        	holder.tv_teacher.setText("指导老师" + list.get(position).getTea_name());
        else
        	holder.tv_teacher.setText("");
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_head;
        private TextView tv_content;
        private TextView tv_time;
        private RatingBar rb_star;
        private TextView tv_teacher;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rb_star = (RatingBar) itemView.findViewById(R.id.rb_star);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
        }
    }
}
