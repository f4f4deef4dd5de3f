/*
 * Lists notices, each with a rounded portrait, a title, an author, the text, a date, a comment
 * button and the replies stacked below. The owner supplies a CommentOnClickListener, which
 * receives the row position when a comment button is tapped. The constructor makes sure the shared
 * ImageLoader is initialised and builds the portrait display options that every row uses. Binding
 * rebuilds the reply rows each time, so a recycled row never keeps another notice's replies.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.interfaces.CommentOnClickListener;
import com.alviren.app.education.practice.vo.NoticeReplyVo;
import com.alviren.app.education.practice.vo.NoticeVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class HomeNoticeAdapter extends RecyclerView.Adapter<HomeNoticeAdapter.NormalRecylerViewHolder> {
    private Context context;
    private ArrayList<NoticeVo> list;
    /**
     * Receives the position of the notice whose comment button was tapped, as that position stood
     * when the row was bound.
     */
    private CommentOnClickListener click;
    private DisplayImageOptions options;

    public HomeNoticeAdapter(Context context, ArrayList<NoticeVo> list, CommentOnClickListener click){
        this.context = context;
        this.list = list;
        this.click = click;
        initImageLoader();
    }

    public static class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_notice_name = (TextView) itemView.findViewById(R.id.tv_notice_name);
        private TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        private TextView tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        private TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        private TextView tv_btn_all = (TextView) itemView.findViewById(R.id.tv_btn_all);
        private ImageView iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        private ImageButton ibtn_comment = (ImageButton) itemView.findViewById(R.id.ibtn_comment);
        private LinearLayout layout_comment = (LinearLayout) itemView.findViewById(R.id.layout_comment);

        public NormalRecylerViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(final NormalRecylerViewHolder holder, final int position) {
        // Any exception while binding is printed and the remaining steps are skipped, so the row
        // can be left partly bound.
        try{
            // A relative portrait path is prefixed with Urls.URL_GET_PIC_BASE_URL; a full "http"
            // address or a null goes to the loader unchanged.
            if(list.get(position).getPortrait()!=null&&!list.get(position).getPortrait().contains("http")){
                ImageLoader.getInstance().displayImage(Urls.URL_GET_PIC_BASE_URL+list.get(position).getPortrait(), holder.iv_head, options);
            } else {
                ImageLoader.getInstance().displayImage(list.get(position).getPortrait(), holder.iv_head, options);
            }
            holder.tv_notice_name.setText(list.get(position).getNotice_name());
            holder.tv_name.setText(list.get(position).getUser_name());
            holder.tv_content.setText(list.get(position).getNotice_content());
            holder.tv_time.setText(list.get(position).getAdd_date());
            // A new listener is set on each bind, replacing the one from the row's previous
            // notice.
            holder.ibtn_comment.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onClick(position);
                    }
                }
            );
            // Clears the reply rows from the previous bind before this notice's replies are added,
            // since holders are reused.
            holder.layout_comment.removeAllViews();
            if(list.get(position).getReplys()!=null&&list.get(position).getReplys().size()>0){
                for(NoticeReplyVo vo: list.get(position).getReplys()){
                    // Each reply gets its own inflated row showing the user name followed by a
                    // colon and the reply text; inflating with a null parent means the XML root's
                    // layout attributes are not applied.
                    View view_comment = LayoutInflater.from(context).inflate(R.layout.adapter_notice_comment_layout, null);
                    holder.layout_comment.addView(view_comment);
                    ((TextView)view_comment.findViewById(R.id.tv_comment_name)).setText(vo.getUser_name()+":");
                    ((TextView)view_comment.findViewById(R.id.tv_comment_content)).setText(vo.getReply_content());
                }
            }
            // A reply permission of "0" hides the button but keeps its space by using INVISIBLE;
            // any other value shows it, whether or not is_replied is "true", and a null
            // is_can_reply throws into the catch.
            if(list.get(position).getIs_can_reply().equals("0")){
                holder.ibtn_comment.setVisibility(View.INVISIBLE);
            } else if(list.get(position).getIs_replied().equalsIgnoreCase("true")){
                holder.ibtn_comment.setVisibility(View.VISIBLE);
            } else {
                holder.ibtn_comment.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_notice_layout, parent, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void initImageLoader() {
        // Initialises the shared ImageLoader only if no earlier caller did, so an existing
        // configuration is kept.
        if(!ImageLoader.getInstance().isInited()){
            ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
            ImageLoader.getInstance().init(configuration);
        }
        // Portraits show ico_portrait for an empty URI, during loading and on failure, are cached
        // in memory and on disk, are decoded as RGB_565, and are drawn with corners rounded by 7
        // pixels.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageForEmptyUri(R.mipmap.ico_portrait)
                .showImageOnLoading(R.mipmap.ico_portrait)
                        // 设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.ico_portrait)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(7))
                .build();
    }
}
