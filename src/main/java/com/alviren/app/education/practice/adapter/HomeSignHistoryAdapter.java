/*
 * Shows sign records two per row. Each RecyclerView row binds record 2n to its top half and record
 * 2n+1 to its bottom half, so the row count is half the list size. Binding stores the row position
 * as a tag on both halves. The inner click listeners read that tag back, pick the matching record
 * and hand it to the SignCallBackListener. The list is kept by reference, not copied.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.interfaces.SignCallBackListener;
import com.alviren.app.education.practice.vo.SignVo;

import java.util.ArrayList;

public class HomeSignHistoryAdapter extends RecyclerView.Adapter<HomeSignHistoryAdapter.NormalRecylerViewHolder> {
    private Context context;
    /**
     * A flat list read in pairs: index 2n fills the top half of row n and index 2n+1 fills the
     * bottom half.
     */
    private ArrayList<SignVo> list;
	/**
	 * Receives the record behind whichever half of a row is tapped.
	 */
	private SignCallBackListener callBackListener;

    public HomeSignHistoryAdapter(Context context, ArrayList<SignVo> list, SignCallBackListener callBackListener) {
        this.context = context;
        this.list = list;
		this.callBackListener = callBackListener;
    }

    @Override
    public int getItemCount() {
    	Log.d("", "HomeSignHistoryAdapter...="+(list==null?0:list.size()));
        return list==null?0:list.size()/2;
    }
    

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_sign_history_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, final int position) {
    	Log.d("", "HomeSignHistoryAdapter...position="+position);
        // The listeners below find their record through this position tag, so it is reset on every
        // bind because holders are recycled between rows.
        holder.layout_top.setTag(position);
        holder.layout_bottom.setTag(position);
        holder.layout_top.setOnClickListener(new TopClickListener());
        holder.layout_bottom.setOnClickListener(new BottomClickListener());
        
        // Top half: the fields of record 2*position.
        holder.tv_on_company.setText(list.get(position*2).getCompany());
        holder.tv_on_sign.setText(list.get(position*2).getStatus_name());
        holder.tv_on_time.setText(list.get(position*2).getDate());
        holder.tv_on_status.setText(list.get(position*2).getType_name());
        holder.tv_work0.setText(list.get(position*2).getName());
        // Status "2" colors the sign label red, "1" green, and any other value gray; every branch
        // sets a color, so a recycled row never keeps the previous record's color.
        if(list.get(position*2).getStatus().equals("2"))
            holder.tv_on_sign.setTextColor(context.getResources().getColor(R.color.red));
        else if(list.get(position*2).getStatus().equals("1"))
        	holder.tv_on_sign.setTextColor(context.getResources().getColor(R.color.bg_green));
        else//其他情况
        	holder.tv_on_sign.setTextColor(context.getResources().getColor(R.color.text_gray));
        
        // The bottom half repeats the same mapping for record 2*position+1, e.g. row 2 shows
        // records 4 and 5.
        holder.tv_on_company1.setText(list.get(position*2+1).getCompany());
        holder.tv_on_sign1.setText(list.get(position*2+1).getStatus_name());
        holder.tv_on_time1.setText(list.get(position*2+1).getDate());
        holder.tv_on_status1.setText(list.get(position*2+1).getType_name());
        holder.tv_work1.setText(list.get(position*2+1).getName());
        if(list.get(position*2+1).getStatus().equals("2"))
        	holder.tv_on_sign1.setTextColor(context.getResources().getColor(R.color.red));
        else if(list.get(position*2+1).getStatus().equals("1"))
        	holder.tv_on_sign1.setTextColor(context.getResources().getColor(R.color.bg_green));
        else//其他情况
        	holder.tv_on_sign1.setTextColor(context.getResources().getColor(R.color.text_gray));

    }

    /**
     * Holds the two tappable halves and their views. Fields without a suffix belong to the top
     * record and fields ending in 1 to the bottom one, with tv_work0 and tv_work1 splitting the
     * names the same way.
     */
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
    	private LinearLayout layout_top;
    	private LinearLayout layout_bottom;
        private TextView tv_on_time;
        private TextView tv_on_company;
        private TextView tv_on_status;
        private TextView tv_on_sign;
        private TextView tv_on_time1;
        private TextView tv_on_company1;
        private TextView tv_on_status1;
        private TextView tv_on_sign1;
        private TextView tv_work0;
        private TextView tv_work1;


        public NormalRecylerViewHolder(View view) {
            super(view);
            layout_top = (LinearLayout) itemView.findViewById(R.id.layout_top);
            layout_bottom = (LinearLayout) itemView.findViewById(R.id.layout_bottom);
            tv_on_time = (TextView) itemView.findViewById(R.id.tv_on_time);
            tv_on_company = (TextView) itemView.findViewById(R.id.tv_on_company);
            tv_on_status = (TextView) itemView.findViewById(R.id.tv_on_status);
            tv_on_sign = (TextView) itemView.findViewById(R.id.tv_on_sign);
            tv_on_time1 = (TextView) itemView.findViewById(R.id.tv_on_time1);
            tv_on_company1 = (TextView) itemView.findViewById(R.id.tv_on_company1);
            tv_on_status1 = (TextView) itemView.findViewById(R.id.tv_on_status1);
            tv_on_sign1 = (TextView) itemView.findViewById(R.id.tv_on_sign1);
            tv_work0 = (TextView) itemView.findViewById(R.id.tv_work0);
            tv_work1 = (TextView) itemView.findViewById(R.id.tv_work1);
        }
    }
    
    /**
     * 顶部itemView点击事件
     */
    class TopClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The tag holds the row position, so the top record is at twice that index, e.g. tag 3
			// maps to record 6.
			callBackListener.onClickView(list.get((Integer)v.getTag()*2));
		}
    }
    
    /**
     * 底部itemView点击事件
     */
    class BottomClickListener implements View.OnClickListener{
    	@Override
    	public void onClick(View v) {
    		// The bottom half maps to the record just after the top one, e.g. tag 3 maps to record
    		// 7.
    		callBackListener.onClickView(list.get((Integer)v.getTag()*2+1));
    	}
    }
}
