/*
 * Shows one row's image entries as thumbnails, with a delete button in edit mode and a tap that
 * opens the image in ImageActivity. Each entry is a local absolute path, a full http url or a key
 * on the image host. Both the thumbnail and the tap turn that entry into a loadable address.
 * Deletes are only reported to the PicsEditCallback with the entry and the row tag, and the
 * callback owns changing the list and refreshing. The shared ImageLoader is set up on construction
 * if no other code has done so.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.activity.ImageActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.fragment.HomeDirectUnfinishDetailFragment;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class DirectDetailItemAdapter extends RecyclerView.Adapter<DirectDetailItemAdapter.NormalRecylerViewHolder> {

    private ContainerActivity context;
    private ArrayList<String> list;
    /**
     * Index of the parent row these images belong to, sent back with each delete.
     */
    private int tag;
    private DisplayImageOptions options;
    private PicsEditCallback callback;

    public DirectDetailItemAdapter(ContainerActivity context, ArrayList<String> list, int tag, PicsEditCallback callback) {
        this.context = context;
        this.list = list;
        this.tag = tag;
        this.callback = callback;
        initImageLoader();
    }

    @Override
    public int getItemCount() {
        Log.d("", "DirectDetailItemAdapter......=" + (list == null ? 0 : list.size()));
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_edit_group_member_layout, viewGroup, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, final int position) {
        // Edit mode is a static flag read only at bind time, so changing it shows or hides the
        // delete buttons only after the list is rebound.
        if (HomeDirectUnfinishDetailFragment.isEditStatus) {
            holder.ibtn_del.setVisibility(View.VISIBLE);
            holder.ibtn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is captured at bind, so the delete reports the entry that held
                    // that position when the tile was bound.
                    callback.delete(list.get(position), tag);
                }
            });
        } else
            holder.ibtn_del.setVisibility(View.GONE);
        // The tile layout also has a name line, which image entries don't use.
        holder.tv_name.setVisibility(View.GONE);
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("", "DirectDetailItemAdapter...position=" + position);
                Intent intent = new Intent(context, ImageActivity.class);
                Bundle bundle = new Bundle();
                // Values containing "http" are used as full urls, and a local file (an absolute
                // path) opens as "file://" + path. Anything else is a key appended to the image
                // host, e.g. "a.jpg" becomes host + "a.jpg".
                if (list.get(position).contains("http"))
                    bundle.putString("image", list.get(position));
                else if (list.get(position).startsWith("/"))
                    bundle.putString("image", "file://" + list.get(position));
                else
                    bundle.putString("image", Urls.URL_GET_PIC_BASE_URL + list.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // Local paths (absolute) are loaded from the file system, full urls as they are, and keys
        // from the image host, as the tap handler opens them
        if (list.get(position).startsWith("/")) {
            ImageLoader.getInstance().displayImage("file://" + list.get(position), holder.iv_head, options);
        } else
            ImageLoader.getInstance().displayImage(list.get(position).contains("http") ? list.get(position) : Urls.URL_GET_PIC_BASE_URL + list.get(position), holder.iv_head, options);
    }

    /**
     * Holds the tile's name, image and delete views, found once for each created view.
     */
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
     * Initialises the global ImageLoader with default settings only if that hasn't been done yet,
     * then builds this adapter's display options. They turn on memory and disk caching and exact
     * scaling, and use RGB_565 bitmaps at two bytes per pixel with no alpha. They also reset the
     * view before each load, so a recycled tile doesn't show its previous image.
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
