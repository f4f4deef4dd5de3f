/*
 * Builds the home screen's list of option tiles, where both the tile titles and the icons depend
 * on a user type code. The constructor picks one of four title arrays from the type passed in, and
 * getItemCount follows that array's length. Binding reads the type again from
 * MainActivity.userInfo to map each position to an icon named "option_N". It also reads
 * HomeFragment.unReadVos to show or hide an unread badge, so both static values must be set before
 * the list binds.
 */
package com.alviren.app.education.practice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alviren.app.education.practice.R;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.fragment.HomeFragment;
import com.alviren.app.education.practice.tool.ResourceUtil;

public class HomeAdapter extends
		RecyclerView.Adapter<HomeAdapter.NormalRecylerViewHolder> {
	private Context context;
	/**
	 * Titles from the array chosen in the constructor; both the row count and the text of each
	 * tile come from it.
	 */
	private String[] titles;

	public HomeAdapter(Context context, String user_type) {
		this.context = context;
		// Codes "1000", "1010" and "12" each select their own array, matched exactly; every other
		// code, "20" included, falls back to home_option4.
		if (user_type.equals("1000")) {
			titles = context.getResources().getStringArray(R.array.home_option1);
		} else if(user_type.equals("1010")) {
			titles = context.getResources().getStringArray(R.array.home_option2);
		} else if(user_type.equals("12")) {
			titles = context.getResources().getStringArray(R.array.home_option3);
		} else {
			titles = context.getResources().getStringArray(R.array.home_option4);
		}
	}

	@Override
	public int getItemCount() {
		return titles == null ? 0 : titles.length;
	}

	@Override
	public NormalRecylerViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.adapter_home_layout, parent, false);
		return new NormalRecylerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(NormalRecylerViewHolder holder,
			int position) {
		holder.tv_option.setText(titles[position]);
		// Icon names are built from the position and turned into mipmap ids by
		// ResourceUtil.getMipmapId; for "1000" the number equals the position, so position 2 uses
		// option_2.
		if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")){
			holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_"+position));
		} else if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("12")){
			// For "12" the first three tiles shift up by one (position 0 uses option_1), position
			// 3 uses option_8, position 7 uses option_9, and the rest keep their own number, so
			// position 5 uses option_5.
			if(position < 3) {
				holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_"+(position+1)));
			} else if(position == 3) {
				holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_8"));
			} else if(position == 7) {
				holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_9"));
			} else {
				holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_"+position));
			}
		} else if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("1010")){
			// For "1010" every tile is shifted by one, so position 4 uses option_5.
			holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_"+(position+1)));
		} else if(MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")){
			// For "20" positions 0 to 4 use option_0 to option_4 and every later position uses
			// option_9; a type matching none of these branches sets no icon here.
			if(position < 5) {
				holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_"+(position)));
			} else {
				holder.iv_option.setBackgroundResource(ResourceUtil.getMipmapId(context, "option_9"));
			}
		}
		// For types other than "1000" and "20", only position 0 gets a badge, read from unReadVos
		// entry 1. For those two types, position 0 reads entry 0 and position 1 reads entry 1.
		// Other positions hide tv_unread, which a reused holder may still show. A non-null
		// unReadVos needs at least two entries with numeric un_read values, or get/valueOf throws.
		holder.tv_unread.setVisibility(View.GONE);
		if(!MainActivity.userInfo.getUser_type().equalsIgnoreCase("1000")&&!MainActivity.userInfo.getUser_type().equalsIgnoreCase("20")){
			if(position == 0){
				if(HomeFragment.unReadVos!=null&&Integer.valueOf(HomeFragment.unReadVos.get(1).getUn_read())>0){
					holder.tv_unread.setVisibility(View.VISIBLE);
				} else {
					holder.tv_unread.setVisibility(View.GONE);
				}
			}
		} else {
			if(position == 0){
				if(HomeFragment.unReadVos!=null&&Integer.valueOf(HomeFragment.unReadVos.get(0).getUn_read())>0){
					holder.tv_unread.setVisibility(View.VISIBLE);
				} else {
					holder.tv_unread.setVisibility(View.GONE);
				}
			}
			if(position == 1){
				if(HomeFragment.unReadVos!=null&&Integer.valueOf(HomeFragment.unReadVos.get(1).getUn_read())>0){
					holder.tv_unread.setVisibility(View.VISIBLE);
				} else {
					holder.tv_unread.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Holds the three views of one tile, looked up once when the row view is inflated so rebinding
	 * does not search the layout again.
	 */
	public static class NormalRecylerViewHolder extends
			RecyclerView.ViewHolder {
		public TextView tv_option;
		public TextView tv_unread;
		public ImageView iv_option;

		public NormalRecylerViewHolder(View view) {
			super(view);
			tv_option = (TextView) view.findViewById(R.id.tv_option);
			tv_unread = (TextView) view.findViewById(R.id.tv_unread);
			iv_option = (ImageView) view.findViewById(R.id.iv_option);
		}
	}

}
