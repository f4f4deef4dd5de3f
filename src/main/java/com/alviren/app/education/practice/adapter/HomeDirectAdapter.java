/*
 * Lists inspection records, one row each, showing a status name, an inspection date, a status icon
 * and text color, and the names of the enterprises involved. The adapter reads the list it was
 * given and keeps no copy, so after changing that list the caller must notify the adapter.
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
import com.alviren.app.education.practice.vo.DirectCompanyVo;
import com.alviren.app.education.practice.vo.DirectVo;

import java.util.ArrayList;

public class HomeDirectAdapter extends RecyclerView.Adapter<HomeDirectAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<DirectVo> list;

    public HomeDirectAdapter(Context context, ArrayList<DirectVo> list){
        this.context = context;
        this.list = list;
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view) in the constructor, so itemView is already set
         * when these lookups run.
         */
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private TextView tv_status = (TextView) itemView.findViewById(R.id.tv_status);
        private TextView tv_company = (TextView) itemView.findViewById(R.id.tv_company);
        private ImageView iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

        public NormalRecylerViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        holder.tv_status.setText(list.get(position).getStatus_name());
        holder.tv_time.setText(list.get(position).getInspect_date());
        // Status "10" marks the record as not complete, shown with the no_complete icon and red
        // text; any other status gets the complete icon and blue text.
        if(list.get(position).getStatus().equals("10")){
            holder.iv_status.setBackgroundResource(R.mipmap.no_complete);
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.iv_status.setBackgroundResource(R.mipmap.complete);
            holder.tv_status.setTextColor(context.getResources().getColor(R.color.title_blue));
        }
        // Joins enterprise names one per line, so names A and B become "A\nB", and an empty
        // enterprise list leaves the field blank. Because the test looks at the text built so far,
        // a name that follows an empty first name is added without a leading line break.
        String company = "";
        for(DirectCompanyVo vo: list.get(position).getEnterprises()){
            if(company.isEmpty()){
                company = vo.getEnterprise_name();
            } else {
                company += "\n" + vo.getEnterprise_name();
            }
        }
        holder.tv_company.setText(company);
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_direct_layout, parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
