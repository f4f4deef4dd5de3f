/*
 * Binds a list of DirectDetailExpandVo rows. Each row shows the enterprise name, the user names, a
 * type label and a five-column grid of image entries drawn by DirectDetailItemAdapter. Tapping the
 * type label opens a list dialog of HomeDirectUnfinishDetailFragment.types, and the picked index
 * is read from HomeDirectUnfinishDetailFragment.typeList to write the type id and name back into
 * the row object. The add button starts MultiImageSelectorActivity through the fragment with the
 * row position as the request code, so the fragment's result handler learns which row the
 * selection is for. Deleting a thumbnail reaches DeleteCallBack, which edits that row's url list
 * and redraws every row.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.ContainerActivity;
import com.alviren.app.education.practice.fragment.HomeDirectUnfinishDetailFragment;
import com.alviren.app.education.practice.interfaces.PicsEditCallback;
import com.alviren.app.education.practice.view.GridSpacingItemDecoration;
import com.alviren.app.education.practice.view.MyGridLayoutManager;
import com.alviren.app.education.practice.vo.DirectDetailExpandVo;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class DirectDetailAdapter extends RecyclerView.Adapter<DirectDetailAdapter.NormalRecylerViewHolder> {

    /**
     * Starts the image picker, so the result is delivered to this fragment's result handler rather
     * than to the activity's.
     */
    private HomeDirectUnfinishDetailFragment fragment;
    private ContainerActivity context;
    private ArrayList<DirectDetailExpandVo> list;
    /**
     * The dialog shown last; it is kept in a field so the item listener can dismiss it after a
     * pick.
     */
    private NormalListDialog dialog;

    public DirectDetailAdapter(ContainerActivity context, HomeDirectUnfinishDetailFragment fragment, ArrayList<DirectDetailExpandVo> list) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public NormalRecylerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_inspect_and_direct_item_layout, viewGroup, false);
        return new NormalRecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NormalRecylerViewHolder holder, final int position) {
        try {
            // Five is the image limit, matching max_select_count below and the grid's five
            // columns; the add button is hidden only at exactly five entries.
            if (list.get(position).getUrls().size() == 5)
                holder.ibtn_add.setVisibility(View.GONE);
            else
                holder.ibtn_add.setVisibility(View.VISIBLE);

            holder.tv_company.setText(list.get(position).getEnterprise_name());
            holder.tv_student.setText(list.get(position).getUser_names());
            holder.tv_direct_type.setText(list.get(position).getInspect_type_name());
            // The tag carries the row index to MyClickListener, which passes it on to
            // signDialogList as listPosition.
            holder.tv_direct_type.setTag(position);
            holder.tv_direct_type.setOnClickListener(new MyClickListener());
            // This runs on every bind, so a non-empty type id is copied into the selection each
            // time the row is bound. A pick in signDialogList sets the row's type, so it stays.
            if (!StringUtils.isNullOrEmpty(list.get(position).getInspect_type_id()))
                list.get(position).setSelectedTypeIds(list.get(position).getInspect_type_id());
            Log.d("", "finishDirecDetail...Inspect_type_id()=" + list.get(position).getInspect_type_id() + "...serlectedId=" + list.get(position).getSelectedTypeIds());
            // A recycled holder keeps its grid, so the spacing is added on the first bind only.
            if (holder.rv_img.getItemDecorationCount() == 0)
                holder.rv_img.addItemDecoration(new GridSpacingItemDecoration(5, 2, false));
            // A new five-span manager is set on each bind, replacing whatever the recycled grid
            // had.
            holder.rv_img.setLayoutManager(new MyGridLayoutManager(context, 5));
            // The nested adapter gets the row's url list and the row index as its tag, so a delete
            // names the row to edit.
            holder.rv_img.setAdapter(new DirectDetailItemAdapter(context, list.get(position).getUrls(), position, new DirectDetailAdapter.DeleteCallBack()));
            holder.ibtn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, MultiImageSelectorActivity.class);
// 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
// 最大图片选择数量
                    intent.putExtra("max_select_count", 5);
// 设置选择模式
                    intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
// 默认选择
                    intent.putStringArrayListExtra("default_list", list.get(position).getUrls());
                    // The request code is the row index, so row 3 returns request code 3, and the
                    // picker opens with that row's current urls already selected.
                    fragment.startActivityForResult(intent, position);
                }
            });
        } catch (Exception e) {
            // Any failure while binding, such as a null url list, is printed and leaves the row
            // partly bound instead of crashing.
            e.printStackTrace();
        }
    }

    /**
     * The picked index is applied to both opts and typeList, so the two must hold the same types
     * in the same order: picking item 2 shows opts[2] and stores typeList.get(2).getId() as both
     * the type id and the selected id.
     */
    private void signDialogList(TextView tv, final String[] opts, final int listPosition) {
        dialog = new NormalListDialog(context, opts);
        dialog.title("请选择")
                .isTitleShow(true)
                .titleBgColor(Color.parseColor("#409ED7"))
                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(15)
                .cornerRadius(2)
                .widthScale(0.75f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("", "signDialogList...position=" + position + "..typeList=" + HomeDirectUnfinishDetailFragment.typeList.size() + "...list=" + list.size() + "...opts=" + opts.length + "listposition=" + listPosition);
                tv.setText(opts[position]);
                list.get(listPosition).setInspect_type_id(HomeDirectUnfinishDetailFragment.typeList.get(position).getId());
                list.get(listPosition).setInspect_type_name(opts[position]);
                list.get(listPosition).setSelectedTypeIds(HomeDirectUnfinishDetailFragment.typeList.get(position).getId());
                Log.d("", "signDialogList....listId=" + list.get(listPosition).getSelectedTypeIds());

                // Closed only after the row object is updated, through the dialog stored in the
                // field.
                dialog.dismiss();
            }
        });
    }

    /**
     * Routes clicks by view id. Only the type label is handled, and its tag, set as an Integer in
     * onBindViewHolder, unboxes to the row index.
     */
    class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_direct_type:
                    signDialogList((TextView) view, HomeDirectUnfinishDetailFragment.types, (int) view.getTag());
                    break;
            }
        }
    }

    /**
     * Receives image edits from DirectDetailItemAdapter, where tag is the row index that adapter
     * was built with.
     */
    class DeleteCallBack implements PicsEditCallback {
        @Override
        public void delete(String url, int tag) {
            // remove(Object) drops only the first equal string, so a url listed twice loses one
            // copy per delete.
            if (list.get(tag).getUrls().contains(url))
                list.get(tag).getUrls().remove(url);
            // Rebinding every row rebuilds the nested grids and shows the add button again once a
            // row drops below five images.
            notifyDataSetChanged();
        }

        @Override
        public void add(String url, int tag) {

        }
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public class NormalRecylerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_company, tv_student, tv_direct_type;
        private RecyclerView rv_img;
        private ImageButton ibtn_add;

        public NormalRecylerViewHolder(View view) {
            super(view);
            tv_company = (TextView) view.findViewById(R.id.tv_company);
            tv_student = (TextView) view.findViewById(R.id.tv_student);
            tv_direct_type = (TextView) view.findViewById(R.id.tv_direct_type);
            rv_img = (RecyclerView) view.findViewById(R.id.rv_img);
            ibtn_add = (ImageButton) view.findViewById(R.id.ibtn_add);
        }
    }

}
