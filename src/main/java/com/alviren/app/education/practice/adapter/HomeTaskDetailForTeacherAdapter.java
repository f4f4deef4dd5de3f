/*
 * Shows notes on a task, one per row, each with the student's portrait, name, note text and date.
 * The constructor prepares the shared ImageLoader and this adapter's display options before any
 * row is bound. Every bind asks the loader to fetch the portrait from the base URL joined with the
 * note's image path. The loader works asynchronously, so the text fields are filled at once and
 * the image appears later.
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
import com.alviren.app.education.practice.vo.NoteVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HomeTaskDetailForTeacherAdapter extends RecyclerView.Adapter<HomeTaskDetailForTeacherAdapter.NormalRecylerViewHolder> {
	private Context context;
    private ArrayList<NoteVo> list;
    /**
     * Built once in initImageLoader and reused for every portrait request from this adapter.
     */
    private DisplayImageOptions options;

    public HomeTaskDetailForTeacherAdapter(Context context, ArrayList<NoteVo> list) {
        this.context = context;
        this.list = list;
        // This must run before any binding, because onBindViewHolder passes options to the loader
        // and the loader must already be initialised.
        initImageLoader();
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_task_detail_for_teacher_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    /**
     * The portrait URL is plain concatenation of the base URL and the student's portrait path,
     * e.g. a path "a.png" is appended straight after the base with no separator added.
     */
    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
    	// 显示图片，传入的是url地址
        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+list.get(position).getStu_portrait(), holder.iv_head, options);
        
        holder.tv_name.setText(list.get(position).getStu_name());
        holder.tv_content.setText(list.get(position).getTask_note());
        holder.tv_time.setText(list.get(position).getNote_add_date());
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
    	private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
    
    /**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
        // The loader is a process-wide singleton, so this check lets several adapters call the
        // method without initialising it twice; the options are still built per adapter.
        // resetViewBeforeLoading clears a recycled image view, so it shows no earlier student's
        // portrait while the new one loads.
        if (!ImageLoader.getInstance().isInited()) {// 全局只初始化一次就可以
		// 创建默认的ImageLoader配置
        	ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
		// 初始化ImageLoader
        	ImageLoader.getInstance().init(configuration);
        }
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true)// 设置下载的图片是否缓存在磁盘中
			.imageScaleType(ImageScaleType.EXACTLY)// 设置图片的缩放方式
			.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
			.resetViewBeforeLoading(true)
			.build();// 构建完成
	}
}
