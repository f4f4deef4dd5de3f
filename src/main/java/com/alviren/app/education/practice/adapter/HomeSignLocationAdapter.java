/*
 * Lists nearby points of interest from the Baidu map SDK, one PoiInfo per row, with its name above
 * its address. The adapter only displays: it attaches no click handling and reads the list it was
 * given by reference.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.alviren.app.education.practice.R;

import java.util.ArrayList;

public class HomeSignLocationAdapter extends RecyclerView.Adapter<HomeSignLocationAdapter.NormalRecylerViewHolder> {
    private Context context;
    /**
     * Read directly on every bind; a null list yields zero rows rather than an error.
     */
    private ArrayList<PoiInfo> nearList;

    public HomeSignLocationAdapter(Context context, ArrayList<PoiInfo> nearList) {
        this.context = context;
        this.nearList = nearList;
    }

    @Override
    public int getItemCount() {
    	Log.d("", "locationAdapter...ItemCount="+(nearList==null?0:nearList.size()));
        return nearList==null?0:nearList.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_sign_location_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
    	// name and address are public fields of PoiInfo and go straight into the two text views,
    	// the name on top and the address below.
    	holder.tv_address.setText(nearList.get(position).name);
    	holder.tv_address_detail.setText(nearList.get(position).address);
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_address;
        public TextView tv_address_detail;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_address_detail = (TextView) view.findViewById(R.id.tv_address_detail);
        }
    }
}
