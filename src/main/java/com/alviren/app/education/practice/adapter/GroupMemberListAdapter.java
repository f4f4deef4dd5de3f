/*
 * Feeds a sticky-header list of people who can be added to a group. Each row shows a portrait, a
 * name and a checkbox. Tick state is not kept in the rows but in the static
 * GroupMemberListFragment.selectList. getView reads that set each time it binds a recycled row,
 * and the checkbox click writes user ids into it.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.fragment.GroupMemberListFragment;
import com.alviren.app.education.practice.vo.GroupTypeMemberTransferVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * People who can be added to a group, under one header per member type. Ticking a row adds its
 * user id to GroupMemberListFragment.selectList, unticking removes it.
 */
public class GroupMemberListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;
    private ArrayList<GroupTypeMemberTransferVo> list;
    /**
     * Built once in initImageLoader and shared by every portrait load.
     */
    private DisplayImageOptions options;

    public GroupMemberListAdapter(Context context, ArrayList<GroupTypeMemberTransferVo> list) {
        this.context = context;
        this.list = list;
        initImageLoader();
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when none is recycled. Its child views are cached in a ViewHolder
        // tag and reused on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_group_member_list_layout, parent, false);
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.cb_status = (CheckBox) convertView.findViewById(R.id.cb_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A portrait without "http" in it is taken as a server path and prefixed with
        // URL_GET_PIC_BASE_URL. A null portrait or a full URL goes to the loader as it is.
        if (list.get(position).getPortrait() != null && !list.get(position).getPortrait().contains("http")) {
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPortrait(), holder.iv_head, options);
        } else {
            ImageLoader.getInstance().displayImage(list.get(position).getPortrait(), holder.iv_head, options);
        }
        holder.tv_name.setText(list.get(position).getUser_name());
        // Set from the shared selection on every bind, because a recycled checkbox still shows the
        // tick of the row it showed last.
        holder.cb_status.setChecked(GroupMemberListFragment.selectList.contains(list.get(position).getUser_id()));
        // A new listener replaces the old one on every bind, so a click always acts on this
        // position. A click listener does not fire from the setChecked call above, so binding
        // never changes the selection.
        holder.cb_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, the CheckBox has already toggled, so
                // isChecked is the new state.
                if (((CheckBox) v).isChecked()) {
                    GroupMemberListFragment.selectList.add(list.get(position).getUser_id());
                } else {
                    GroupMemberListFragment.selectList.remove(list.get(position).getUser_id());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_group_member_list_header_layout, parent, false);
            holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Shows the type name of the row at the position the list asks about.
        holder.tv_type_name.setText(list.get(position).getType_name());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of one type follow each other, so equal ids put them under one header.
        return list.get(position).getType_id().hashCode();
    }

    class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        CheckBox cb_status;
    }

    class HeaderViewHolder {
        TextView tv_type_name;
    }

    /**
     * Initialises the global loader only when nothing has done so yet.
     */
    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
        }

        // RGB_565 uses half the memory per pixel of ARGB_8888. resetViewBeforeLoading blanks a
        // recycled ImageView so the old portrait does not show while the new one loads.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }
}
