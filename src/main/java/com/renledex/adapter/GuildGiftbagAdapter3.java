/*
 * Backs a ListView of guild gift bags, with one row per GuildGiftbagManagementBean in a list the
 * caller owns. getView inflates a row only when no recycled view is given, stores its views in a
 * GiftbagViewHolder kept as the view tag, then fills in the logo, title, apply time and
 * remaining/total counts. The type given at construction controls which block is shown: any value
 * other than 2 hides the apply-time block and shows the remaining-count block, while 2 leaves the
 * layout's own visibilities as they are.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.GuildGiftbagManagementBean;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

public class GuildGiftbagAdapter3 extends BaseAdapter {
	private List<GuildGiftbagManagementBean> items;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Mode flag; only the value 2 skips the visibility changes in getView.
	 */
	private int type;

	public GuildGiftbagAdapter3(Context context, List<GuildGiftbagManagementBean> list,int type) {
		this.type = type;
		this.items = list;
		inflater = LayoutInflater.from(context);
		imageOptions = ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuildGiftbagManagementBean item=items.get(position);
		GiftbagViewHolder holder;
		if (convertView == null) {
			holder = new GiftbagViewHolder(this);
			// Inflated with a null parent, so the item root's layout_ attributes are not applied.
			convertView = inflater.inflate(R.layout.guild_giftbag_management_item_layout, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.guild_giftbag_management_item_layout_pic);
			holder.name = (TextView) convertView.findViewById(R.id.guild_giftbag_management_item_layout_name);
			holder.applyTimeLayout = (LinearLayout) convertView.findViewById(R.id.guild_giftbag_management_item_layout_apply_time_layout);
			holder.applyTime = (TextView) convertView.findViewById(R.id.guild_giftbag_management_item_layout_apply_time);
			holder.residueLayout = convertView.findViewById(R.id.guild_giftbag_management_item_layout_residue_layout);
			holder.numbers = (TextView) convertView.findViewById(R.id.guild_giftbag_management_item_layout_numbers);
			holder.maxNumbers = (TextView) convertView.findViewById(R.id.guild_giftbag_management_item_layout_max_numbers);
			convertView.setTag(holder);
		} else {
			holder = (GiftbagViewHolder) convertView.getTag();
		}
		// Loads the logo asynchronously into the row's image view using the shared options.
		ImageLoader.getInstance().displayImage(item.getLogo(), holder.pic, imageOptions);
		holder.name.setText(item.getTitle());
		if(type != 2){
			holder.applyTimeLayout.setVisibility(View.GONE);
			holder.residueLayout.setVisibility(View.VISIBLE);
		}
		holder.applyTime.setText(item.getApply_time());
		// The remaining count ends with a slash and the total goes in its own view, so 3 and 10
		// read as 3/10.
		holder.numbers.setText(item.getRemain_nums()+"/");
		holder.maxNumbers.setText(item.getTotal());
		return convertView;
	}

}
