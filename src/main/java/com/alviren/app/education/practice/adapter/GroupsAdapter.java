/*
 * Lists groups, each shown as an avatar loaded from the image host and the group's name. The
 * avatar comes from the shared ImageLoader, which the constructor initialises with default
 * settings if no other code has done so.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.vo.GroupVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.NormalRecylerViewHolder> {

    private Context context;
    private DisplayImageOptions options;
    private ArrayList<GroupVo> list;

    public GroupsAdapter(Context context, ArrayList<GroupVo> list) {
        this.context = context;
        this.list = list;
        initImageLoader();
    }

    @Override
    public int getItemCount() {
        // A null list shows no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_group_layout, viewGroup, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        // The avatar url is the image host followed by the group's portrait key, and the group
        // name is set beside it.
        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPortrait(), holder.iv_group_head);
        holder.tv_name.setText(list.get(position).getGroup_name());
    }

    /**
     * The views are found in field initializers. Java runs these right after super(view) sets
     * itemView and before the empty constructor body, so itemView is already set at each lookup.
     */
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        private TextView tv_message = (TextView) itemView.findViewById(R.id.tv_message);
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private ImageView iv_group_head = (ImageView) itemView.findViewById(R.id.iv_group_head);

        public NormalRecylerViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Sets up the global ImageLoader with defaults only on first use, then builds rounded options.
     * They show the user icon for an empty uri, while loading and on failure, round corners with
     * radius 10, and use exact scaling and RGB_565 bitmaps. They also turn on memory and disk
     * caching and reset the view before each load.
     */
    private void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
        }

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.mipmap.user)
                .showImageOnLoading(R.mipmap.user)
                .showImageOnFail(R.mipmap.user)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }
}
