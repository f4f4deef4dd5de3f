/*
 * Lists learning tasks for a student, one per row. Each row shows the task name, a status label
 * with a colored background, the teacher name, begin and end dates, and a portrait loaded through
 * the shared ImageLoader. The constructor sets up the loader and this adapter's display options
 * before the adapter is attached, so binding can pass them straight to the loader. Each portrait
 * URL is the base URL concatenated with the task's portrait path.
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
import com.alviren.app.education.practice.vo.TaskVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HomeTaskForStudentAdapter extends RecyclerView.Adapter<HomeTaskForStudentAdapter.NormalRecylerViewHolder> {
	private Context context;
    private ArrayList<TaskVo> list;
    /**
     * Shared by all rows; created once by initImageLoader, which the constructor calls.
     */
    private DisplayImageOptions options;

    public HomeTaskForStudentAdapter(Context context, ArrayList<TaskVo> list) {
        this.context = context;
        this.list = list;
        initImageLoader();
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_task_student_layout,parent,false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
    	holder.tv_name.setText(list.get(position).getLearn_task_name());
    	holder.tv_status.setText(list.get(position).getStatus_name());
    	// Status "3" gives a red background, "2" blue and "1" green, compared ignoring case. Any
    	// other value sets no background, so the label keeps whatever background it last had.
    	if(list.get(position).getStatus().equalsIgnoreCase("3"))
    		holder.tv_status.setBackgroundResource(R.color.red);
    	else if(list.get(position).getStatus().equalsIgnoreCase("2"))
    		holder.tv_status.setBackgroundResource(R.color.title_blue);
    	else if(list.get(position).getStatus().equalsIgnoreCase("1"))
    		holder.tv_status.setBackgroundResource(R.color.bg_green);
    	
    	
    	// Teacher, begin and end come straight from the TaskVo as strings, with no formatting.
    	holder.tv_teacher.setText(list.get(position).getUser_name());
    	holder.tv_time_start.setText(list.get(position).getBegin_date());
    	holder.tv_time_end.setText(list.get(position).getEnd_date());
    	 // 显示图片，传入的是url地址
        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+list.get(position).getPortrait(), holder.iv_head, options);
    }

    /**
     * Holds the portrait image and five text views for one task row. They are found once per
     * created holder, so binding does no view lookups.
     */
    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_status;
        private TextView tv_time_start;
        private TextView tv_time_end;
        private TextView tv_teacher;

        public NormalRecylerViewHolder(View view) {
            super(view);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_time_start = (TextView) itemView.findViewById(R.id.tv_time_start);
            tv_time_end = (TextView) itemView.findViewById(R.id.tv_time_end);
            tv_teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
        }
    }
    
    /**
	 * 初始化ImageLoader
	 */
	private void initImageLoader() {
        // Initialising only when the singleton is not yet set up lets this adapter and others
        // share one loader. The options still differ per adapter instance and reset the image view
        // before loading, so a recycled row shows no stale portrait. RGB_565 decoding uses two
        // bytes per pixel.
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
