/*
 * Builds the view for one student node in a summary tree: name, a bracketed count from
 * getUn_comment_count, a total from getTotal_count and a portrait from the picture server, with
 * company and date hidden. ImageLoader options are built once in the constructor. No exception is
 * caught here, so any failure while filling the view reaches the caller.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.vo.StudentVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.unnamed.b.atv.model.TreeNode;

public class SummaryAllStudentHolder extends TreeNode.BaseNodeViewHolder<StudentVo>{
    /**
     * Shared by every createNodeView call of this holder and built in initImageLoader.
     */
    private DisplayImageOptions options;
    public SummaryAllStudentHolder(Context context) {
        super(context);
        initImageLoader();
    }

    public View createNodeView(TreeNode node, StudentVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_all_student_item_layout,
                null, false);
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_all_count = (TextView) view.findViewById(R.id.tv_all_count);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_name.setText(value.getUser_name());
            tv_count.setText("(" + value.getUn_comment_count() + ")");
            tv_company.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            head.setVisibility(View.VISIBLE);
            tv_all_count.setText(value.getTotal_count());

        // The portrait is requested as URL_GET_PIC_BASE_URL plus getPortrait(), with square
        // corners because these options have no rounded displayer.
        ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + value.getPortrait(), head, options);
        // Both counts are hidden when the user type equals "20", ignoring case; the name and
        // portrait stay visible.
        if (MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")) {
            tv_count.setVisibility(View.GONE);
            tv_all_count.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only forwards to the base class, so expand and collapse handling is whatever
     * TreeNode.BaseNodeViewHolder does.
     */
    public void toggle(boolean active) {
        super.toggle(active);
    }

    /**
     * Sets up the process-wide ImageLoader with defaults only when that has not been done, then
     * builds options that cache in memory and on disk, scale exactly, decode as RGB_565 and clear
     * the view before each load.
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
