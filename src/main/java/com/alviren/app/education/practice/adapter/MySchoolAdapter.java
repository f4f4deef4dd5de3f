/*
 * Shows images given as strings, either local absolute paths or names relative to the picture
 * server, and supports an edit mode read from the static MeMySchoolFragment.isEditStatus flag. In
 * edit mode each row shows a delete button that passes the item and this adapter's tag to the
 * PicsEditCallback. Otherwise, tapping an image opens ImageActivity with a full URI. Images load
 * through the shared ImageLoader singleton with options built once in the constructor.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ImageActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.fragment.MeMySchoolFragment;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * In view mode the adapter itself is the click listener for every image, so onClick recovers the
 * row from the view tag set during binding.
 */
public class MySchoolAdapter extends RecyclerView.Adapter<MySchoolAdapter.NormalRecylerViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<String> list;
    private DisplayImageOptions options;
    private PicsEditCallback callback;
    /**
     * Returned unchanged to the callback with every delete call.
     */
    private int tag;
    public MySchoolAdapter(Context c, ArrayList<String> list,int tag,PicsEditCallback callback) {
        this.context = c;
        this.list = list;
        this.tag = tag;
        this.callback = callback;
        initImageLoader();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_edit_group_member_layout, viewGroup, false);
        return new NormalRecylerViewHolder(view);
    }

    //onCreateViewHolder执行完成了之后执行，并且在recyclerView可视的情况下，每个Item至少被执行一次
    @Override
    public void onBindViewHolder(NormalRecylerViewHolder normalRecylerViewHolder, final int position) {
        // The edit flag is read at bind time, so a change to it only affects rows bound
        // afterwards, for example after notifyDataSetChanged.
        if (MeMySchoolFragment.isEditStatus) {
            normalRecylerViewHolder.ibtn_del.setVisibility(View.VISIBLE);
            normalRecylerViewHolder.ibtn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so the item passed is the one that
                    // was shown when the row was bound.
                    callback.delete(list.get(position),tag);
                }
            });
        } else {
            normalRecylerViewHolder.ibtn_del.setVisibility(View.GONE);
            normalRecylerViewHolder.iv_head.setOnClickListener(this);
            // Stores the position as an Integer, which onClick casts back with (int).
            normalRecylerViewHolder.iv_head.setTag(position);
        }

        normalRecylerViewHolder.tv_name.setVisibility(View.GONE);
        // A leading slash marks a local absolute path, loaded as a file URI. Anything else is
        // appended to the picture base URL, so "a.jpg" becomes URL_GET_PIC_BASE_URL + "a.jpg".
        if(list.get(position).startsWith("/")) {
            ImageLoader.getInstance().displayImage("file://"+list.get(position), normalRecylerViewHolder.iv_head, options);
        }else {
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + list.get(position), normalRecylerViewHolder.iv_head, options);
        }
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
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
     * Sets up the process-wide ImageLoader with default configuration only when it has not been
     * set up yet. The options cache in memory and on disk, decode as RGB_565 and clear the view
     * before loading, so a recycled row does not keep showing its previous image.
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

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ImageActivity.class);
        Bundle bundle = new Bundle();
        // A value containing "http" is passed on unchanged, a local file (an absolute path) opens
        // as "file://" + path, as onBindViewHolder shows it, and anything else gets the host prefix.
        if (list.get((int)v.getTag()).contains("http")) {
            bundle.putString("image", list.get((int)v.getTag()));
        } else if (list.get((int)v.getTag()).startsWith("/")) {
            bundle.putString("image", "file://" + list.get((int)v.getTag()));
        } else {
            bundle.putString("image", Urls.URL_GET_PIC_BASE_URL + list.get((int)v.getTag()));
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
