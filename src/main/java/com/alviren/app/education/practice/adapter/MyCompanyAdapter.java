/*
 * Shows the pictures for the identity page, where each entry is either an absolute local path or a
 * picture name on the server. A static edit flag on MeMyCompanyFragment, read on every bind, picks
 * how a row behaves. In edit mode a delete button reports the entry to the PicsEditCallback;
 * otherwise tapping the picture opens ImageActivity with the picture's full address. Pictures load
 * through the shared ImageLoader, using display options built once in the constructor.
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
import com.alviren.app.education.practice.fragment.MeMyCompanyFragment;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 *
 * @描述: 我的身份
 */

public class MyCompanyAdapter extends RecyclerView.Adapter<MyCompanyAdapter.NormalRecylerViewHolder> implements View.OnClickListener {

    private ArrayList<String> list;
    private Context context;
    private DisplayImageOptions options;
    /**
     * Passed back unchanged to callback.delete together with the deleted entry.
     */
    private int tag;
    private PicsEditCallback callback;

    public MyCompanyAdapter(Context context, ArrayList<String> list, int tag, PicsEditCallback callback){
        this.context = context;
        this.list = list;
        this.tag = tag;
        this.callback = callback;
        initImageLoader();
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_edit_group_member_layout,parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, final int position) {
        // The flag is read only at bind time, so a mode switch reaches a row only when that row is
        // bound again.
        if(MeMyCompanyFragment.isEditStatus){
            holder.ibtn_del.setVisibility(View.VISIBLE);
            holder.ibtn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, so the entry reported is the one
                    // the row showed when it was bound.
                    callback.delete(list.get(position),tag);
                }
            });
        }else{
            holder.ibtn_del.setVisibility(View.GONE);
            holder.iv_head.setOnClickListener(this);
            // Stores the position as the view tag so the shared onClick can tell which entry was
            // tapped.
            holder.iv_head.setTag(position);
        }
        // The row layout's name text is always hidden here, so only the picture shows.
        holder.tv_name.setVisibility(View.GONE);

        if(list.get(position).startsWith("/")){
            ImageLoader.getInstance().displayImage("file://" + list.get(position),holder.iv_head,options);
        }else{
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + list.get(position),holder.iv_head,options);
        }
    }

    private void initImageLoader() {
        // Initialises the global ImageLoader only if nothing has initialised it yet.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
        }
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .resetViewBeforeLoading(true)//设置图片在下载前是否重置，复位
                .build();//构建完成
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context,ImageActivity.class);
        Bundle bundle = new Bundle();
        // Entries already containing "http" are passed as they are, a local file (an absolute
        // path) as "file://" + path; others get the media host prefix.
        if(list.get((int)v.getTag()).contains("http")){
            bundle.putString("image", list.get((int)v.getTag()));
        }else if(list.get((int)v.getTag()).startsWith("/")){
            bundle.putString("image", "file://" + list.get((int)v.getTag()));
        }else{
            bundle.putString("image",Urls.URL_GET_PIC_BASE_URL + list.get((int)v.getTag()));
        }
        // ImageActivity receives the address in the extras under the key "image".
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public class NormalRecylerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_head;
        private ImageButton ibtn_del;

        public NormalRecylerViewHolder(View view){
            super(view);
            tv_name = (TextView)view.findViewById(R.id.tv_name);
            iv_head = (ImageView)view.findViewById(R.id.iv_head);
            ibtn_del = (ImageButton)view.findViewById(R.id.ibtn_del);
        }

    }

}
