/*
 * Shows one tile for each entry of the titles array, using the group-member tile layout and
 * setting only the name text.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;

public class EditGroupMemberAdapter extends RecyclerView.Adapter<EditGroupMemberAdapter.NormalRecylerViewHolder> {

    private Context context;
    private String[] titles;

    public EditGroupMemberAdapter(Context context, String type) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null titles array shows no tiles, so binding never indexes it while it is unset.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_edit_group_member_layout, viewGroup, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        // Only the name is set; the image and the delete button keep the layout's defaults.
        holder.tv_name.setText(titles[position]);
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its name and image views are public.
     */
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_head;
        private ImageButton ibtn_del;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            ibtn_del = (ImageButton) view.findViewById(R.id.ibtn_del);
        }
    }

}
