/*
 * Builds the view for one student node in a tree, showing the student's name and a portrait loaded
 * from the picture server, with company and date hidden. The constructor builds ImageLoader
 * options once per holder, with rounded corners for portraits, and createNodeView uses them for
 * each load.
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

public class SignStudentHolder extends TreeNode.BaseNodeViewHolder<StudentVo> {
    /**
     * Built in initImageLoader, which the constructor calls, so these options exist before
     * createNodeView runs.
     */
    private DisplayImageOptions options;

    public SignStudentHolder(Context context) {
        super(context);
        initImageLoader();
    }

    public View createNodeView(TreeNode node, StudentVo value) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.summary_student_item_layout,
                null, false);
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        TextView tv_company = (TextView) view.findViewById(R.id.tv_company);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        // Any exception while setting the name or starting the image load is printed and
        // swallowed, so the node still gets a view with the visibility settings below applied.
        try {
            tv_name.setText(value.getUser_name());
            // The portrait value is appended to the picture base URL, so "p/1.png" becomes
            // URL_GET_PIC_BASE_URL + "p/1.png".
            ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL + value.getPortrait(), head, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
            tv_company.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            head.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Sets up the global ImageLoader with defaults only if that has not happened yet. The options
     * add memory and disk caching, exact scaling, RGB_565 decoding, a reset of the view before
     * loading and a rounded-corner displayer with radius 7.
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
                .displayer(new RoundedBitmapDisplayer(7))
                .build();
    }

}
