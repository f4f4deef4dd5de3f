/*
 * Builds the row view for a student node in the summary tree: the student's name, the
 * not-yet-commented count in parentheses, and a portrait with rounded corners that Universal Image
 * Loader loads asynchronously. The constructor initialises the loader singleton if no other code
 * has done so. It also builds the display options once, and every row this holder creates reuses
 * them. The shared layout's company and date fields are hidden, and the portrait view is shown.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.vo.StudentVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.unnamed.b.atv.model.TreeNode;

public class SummaryStudentHolder extends TreeNode.BaseNodeViewHolder<StudentVo> {

    private DisplayImageOptions options;
    public SummaryStudentHolder(Context context) {
        super(context);
        initImageLoader();
    }

    @Override
    public View createNodeView(TreeNode node, StudentVo value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.summary_student_item_layout, null, false);
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_company.setVisibility(View.GONE);
        tv_date.setVisibility(View.GONE);
        head.setVisibility(View.VISIBLE);
        // If value is null or the loader throws, the stack trace is printed and the partly filled
        // row is still returned.
        try {
            tv_name.setText(value.getUser_name());
            tv_count.setText("("+value.getUn_comment_count()+")");
            // The student's portrait path is appended to the picture base URL. The image is
            // delivered into head later, once loading finishes.
            ImageLoader.getInstance()
                    .displayImage(Urls.URL_GET_PIC_BASE_URL+value.getPortrait(),
                            head,options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;

    }

    @Override
    public void toggle(boolean active) {
        super.toggle(active);
    }

    private void initImageLoader() {
        // The loader is a process-wide singleton, so only the first holder runs init. Later
        // holders keep that first configuration.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = ImageLoaderConfiguration
                    .createDefault(context);

            ImageLoader.getInstance().init(config);
        }

        // Images are cached in memory and on disk and decoded to the view's exact size. RGB_565
        // uses two bytes per pixel and has no alpha. The view is cleared before each load, and the
        // displayer rounds corners with a 7-pixel radius.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(7)).build();
    }
}
