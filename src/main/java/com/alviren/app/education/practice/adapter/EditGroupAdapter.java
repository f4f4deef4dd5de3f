/*
 * Shows group members as avatar tiles, with delete buttons in edit mode and, for user type "12", a
 * trailing add tile. The add tile sits at index list.size(), one past the last member, and every
 * bind branches on that index. Delete and add taps only call GroupMembersEditCallback, which owns
 * changing the list. Edit mode comes from the static EditGroupFragment.isEdit and the current user
 * from MainActivity.userInfo. Both are read at bind time, so changes show only after a rebind.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.fragment.EditGroupFragment;
import com.alviren.app.education.practice.interfaces.GroupMembersEditCallback;
import com.alviren.app.education.practice.vo.GroupMemberVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class EditGroupAdapter extends RecyclerView.Adapter<EditGroupAdapter.NormalRecylerViewHolder> {

    private Context context;
    private ArrayList<GroupMemberVo> list;
    private GroupMembersEditCallback callback;
    private DisplayImageOptions options;

    public EditGroupAdapter(Context context, ArrayList<GroupMemberVo> list, GroupMembersEditCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        initImageLoader();
    }

    /**
     * For user type "12", three members give four items: positions 0 to 2 are members and position
     * 3 is the add tile. A null list gives the add tile alone.
     */
    @Override
    public int getItemCount() {
        // User type "12" gets an extra trailing "add" item
        return MainActivity.userInfo.getUser_type().equals("12") ? (list == null ? 1 : list.size() + 1) : (list == null ? 0 : list.size());
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_edit_group_member_layout, viewGroup, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, final int position) {
        // The delete button is first shown on every tile, then hidden below on the user's own tile
        // and on the add tile.
        if (EditGroupFragment.isEdit) {
            holder.ibtn_del.setVisibility(View.VISIBLE);
            holder.ibtn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the member at the position captured when the tile was bound.
                    callback.delete(list.get(position));
                }
            });
            // The current user can't delete themself. The size check keeps the add tile, which has
            // no list entry, away from get().
            if (position < list.size() && list.get(position).getUser_id().equalsIgnoreCase(MainActivity.userInfo.getUser_id()))
                holder.ibtn_del.setVisibility(View.GONE);
        } else
            holder.ibtn_del.setVisibility(View.GONE);
        // Reached only when getItemCount added the extra tile. The add tile uses the add image as
        // its background, hides the name and delete button, and sends taps to callback.add().
        if (position == list.size()) {
            holder.iv_head.setBackgroundResource(R.mipmap.add);
            holder.iv_head.setOnClickListener(new AddClickListener());
            holder.tv_name.setVisibility(View.GONE);
            holder.ibtn_del.setVisibility(View.GONE);
        } else {
            // A recycled add tile gets the member's look back: a shown name, no add background
            // and no add callback.
            holder.iv_head.setBackgroundResource(0);
            holder.iv_head.setOnClickListener(null);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_name.setText(list.get(position).getUser_name());
            // The avatar url is the image host followed by the member's portrait key.
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPortrait(), holder.iv_head, options);
        }

    }

    class AddClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            callback.add();
        }
    }

    public class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_head;
        private ImageButton ibtn_del;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            ibtn_del = (ImageButton) view.findViewById(R.id.ibtn_del);
        }
    }

    /**
     * Initialises the global ImageLoader only if that hasn't been done yet, then builds options
     * with memory and disk caching, exact scaling, RGB_565 bitmaps and a view reset before each
     * load.
     */
    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
        }

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }
}
