/*
 * Shows a list of lessons, each row with a cover image loaded through Universal Image Loader, the
 * lesson name, type, lesson count and size, date and follow count. The constructor makes sure the
 * process-wide ImageLoader is initialised and builds display options that every row uses. The
 * status icon and comment count views of the row layout are hidden for this list.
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
import com.alviren.app.education.practice.vo.LessonVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class HomeLessonHotAdapter extends RecyclerView.Adapter<HomeLessonHotAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<LessonVo> lessonVos;
    /**
     * Display settings built in initImageLoader and passed to every displayImage call.
     */
    private DisplayImageOptions options;

    public HomeLessonHotAdapter(Context context, ArrayList<LessonVo> lessonVos){
        this.context = context;
        this.lessonVos = lessonVos;
        initImageLoader();
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        private TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private TextView tv_size = (TextView) itemView.findViewById(R.id.tv_size);
        private TextView tv_see_count = (TextView) itemView.findViewById(R.id.tv_see_count);
        private TextView tv_comment_count = (TextView) itemView.findViewById(R.id.tv_comment_count);
        private ImageView iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        private ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

        public NormalRecylerViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        // A picture path without "http" is treated as relative and prefixed with
        // Urls.URL_GET_PIC_BASE_URL, so "a.jpg" loads from the base URL followed by "a.jpg"; a
        // value containing "http" is loaded as given. A null path makes no load call at all.
        if(lessonVos.get(position).getCourse_pic()!=null&&!lessonVos.get(position).getCourse_pic().contains("http")){
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+lessonVos.get(position).getCourse_pic(), holder.iv_icon,options);
        }else if(lessonVos.get(position).getCourse_pic()!=null&&lessonVos.get(position).getCourse_pic().contains("http")){
            ImageLoader.getInstance().displayImage(lessonVos.get(position).getCourse_pic(), holder.iv_icon,options);
        }
        holder.iv_status.setVisibility(View.GONE);
        holder.tv_name.setText(lessonVos.get(position).getCourse_name());
        holder.tv_tag.setText(lessonVos.get(position).getCourse_type_id());
        // Builds the size line from the lesson total and the course size suffixed with "M", so 12
        // and 30 give "共12课时  30M".
        holder.tv_size.setText("共"+lessonVos.get(position).getLesson_total()+"课时  "+ lessonVos.get(position).getCourse_size()+"M");
        holder.tv_time.setText(lessonVos.get(position).getAdd_date());
        holder.tv_see_count.setText(lessonVos.get(position).getFollow_total());
        holder.tv_comment_count.setVisibility(View.GONE);
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_lesson_hot_layout, parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return lessonVos == null ? 0 : lessonVos.size();
    }

    private void initImageLoader() {
        // ImageLoader is a process-wide singleton; the check skips init when another adapter
        // already ran it, so the first default configuration stays in use.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
        }
        // Caches covers in memory and on disk, scales them to fit the view exactly, decodes them
        // as RGB_565 at two bytes per pixel with no alpha, and clears the view before each load so
        // a reused row does not briefly show the previous cover.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }
}
