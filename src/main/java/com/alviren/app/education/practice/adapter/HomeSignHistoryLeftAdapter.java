/*
 * Shows only the names of paired records, records 2n and 2n+1 in row n. It uses the same size/2
 * row count as the sign history adapter, so both produce the same rows for the same list. It has
 * no click handling and reads the list it was given by reference.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.vo.SignVo;

import java.util.ArrayList;

public class HomeSignHistoryLeftAdapter extends RecyclerView.Adapter<HomeSignHistoryLeftAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<SignVo> list;

    public HomeSignHistoryLeftAdapter(Context context, ArrayList<SignVo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
    	Log.d("", "HomeSignHistoryLeftAdapter...="+(list==null?0:list.size()));
        // Integer division: 6 records give 3 rows and 5 records give 2, which keeps index 2n+1
        // inside the list.
        return list==null?0:list.size()/2;
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_sign_history_status_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        // Row n shows the names of records 2n and 2n+1, e.g. row 1 shows records 2 and 3.
        holder.tv_work0.setText(list.get(position*2).getName());
        holder.tv_work1.setText(list.get(position*2+1).getName());
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
    	  private TextView tv_work0;
          private TextView tv_work1;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_work0 = (TextView) itemView.findViewById(R.id.tv_work0);
            tv_work1 = (TextView) itemView.findViewById(R.id.tv_work1);
        }
    }
}
