/*
 * Lists score entries, each row showing a name and up to five pictures in an ImageGroupView.
 * Binding turns the entry's picture names into full URLs using the picture base URL, then hands
 * them to the group view, which loads them from the network. The adapter takes a ContainerActivity
 * rather than a plain Context because the group view needs that activity's support
 * FragmentManager. The global ImageLoader is initialised with default settings when the adapter is
 * built.
 */
package com.alviren.app.education.practice.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.common.Urls;
import com.alviren.app.education.practice.interfaces.UrlCallbackListener;
import com.alviren.app.education.practice.vo.MyScoreVo;
import com.loopeer.android.librarys.imagegroupview.ImageGroupView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 *
 * @描述: 我的成绩Adapter
 */

public class MeMyScoreAdapter extends RecyclerView.Adapter<MeMyScoreAdapter.NormalRecylerViewHolder>{

    /**
     * Overwritten on every bind, so it holds the position bound most recently, not the position of
     * any particular row.
     */
    private int position = 0;
    private ContainerActivity context;
    private ArrayList<MyScoreVo> list;
    private UrlCallbackListener urlCallbackListener;

    public MeMyScoreAdapter(ContainerActivity context, ArrayList<MyScoreVo> list, UrlCallbackListener urlCallbackListener){
        this.context = context;
        this.list = list;
        initImageLoader();
        this.urlCallbackListener = urlCallbackListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_me_my_score_layout,parent, false);
        NormalRecylerViewHolder viewHolder = new NormalRecylerViewHolder(view);
        // Set once per holder when it is created, not on every bind.
        viewHolder.images_group_addable.setFragmentManager(context.getSupportFragmentManager());
        // Hides the add button so the group only displays pictures.
        viewHolder.images_group_addable.showAddButton(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, int position) {
        this.position = position;
        holder.tv_name.setText(list.get(position).getName());

        // A new list is built for every bind, so a reused holder never keeps photos from an
        // earlier row.
        ArrayList<String> photos = new ArrayList<>();
        // Each of the five picture names that is not empty becomes one URL, in order from pic1 to
        // pic5. For example, if only pic1 and pic4 are set, the list holds two URLs in that order.
        if(!list.get(position).getPic1().equals("")){
            photos.add(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPic1());
        }
        if(!list.get(position).getPic2().equals("")){
            photos.add(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPic2());
        }
        if(!list.get(position).getPic3().equals("")){
            photos.add(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPic3());
        }
        if(!list.get(position).getPic4().equals("")){
            photos.add(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPic4());
        }
        if(!list.get(position).getPic5().equals("")){
            photos.add(Urls.URL_GET_PIC_BASE_URL + list.get(position).getPic5());
        }
        holder.images_group_addable.setNetworkPhotos(photos);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(configuration);
    }

    /**
     * Unlike the static holders of the other adapters, this one is an inner class tied to an
     * adapter instance.
     */
    public class NormalRecylerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private ImageView iv_pic0;
        private ImageView iv_pic1;
        private ImageView iv_pic2;
        private ImageView iv_pic3;
        private ImageView iv_pic4;
        private ImageGroupView images_group_addable;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_name = (TextView)itemView.findViewById(R.id.tv_score_name);
            images_group_addable = (ImageGroupView)itemView.findViewById(R.id.images_group_addable);
        }

    }

}
