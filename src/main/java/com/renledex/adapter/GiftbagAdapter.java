/*
 * Shows a list of guild gift bags, each row with a logo, a title, a progress bar for the remaining
 * count and a status button. Rows are recycled through GiftbagViewHolder2, stored on the row's
 * tag, and every bind resets all four views so a recycled row keeps nothing from its previous
 * item. The remaining count alone chooses both the button's background and its text.
 */
package com.renledex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UsrGuildGiftbagBean;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.widget.GuildGiftbagProgressBar;

import java.util.List;

public class GiftbagAdapter extends BaseAdapter {
	private List<UsrGuildGiftbagBean> giftbags;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * Loaded once from the get_guild_giftbag_status string array. getView reads indexes 1 and 3,
	 * so the array needs at least four entries.
	 */
	private String[] statusTexts;

	public GiftbagAdapter(Context context, List<UsrGuildGiftbagBean> giftbags) {
		this.giftbags = giftbags;
		inflater = LayoutInflater.from(context);
		imageOptions = ImageOptionsHolder
				.createDisplayOptions(R.drawable.app_pic_default);
		statusTexts = context.getResources().getStringArray(
				R.array.get_guild_giftbag_status);
	}

	@Override
	public int getCount() {
		return giftbags.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean; getView reads the bean from giftbags by index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftbagViewHolder2 holder = null;
		UsrGuildGiftbagBean giftbag = giftbags.get(position);
		if (convertView == null) {
			holder = new GiftbagViewHolder2(this);
			convertView = inflater.inflate(R.layout.usr_guild_giftbag_item, null);
			holder.iconView = ((ImageView) convertView
					.findViewById(R.id.usr_guild_giftbag_item_pic));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.usr_guild_giftbag_item_name));
			holder.subtitleView = ((TextView) convertView
					.findViewById(R.id.usr_guild_giftbag_item_get_giftbag));
			holder.progressBar = ((GuildGiftbagProgressBar) convertView
					.findViewById(R.id.usr_guild_giftbag_item_progressbar));
			convertView.setTag(holder);
		} else {
			holder = (GiftbagViewHolder2) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(giftbag.getLogo(), holder.iconView, imageOptions);
		holder.titleView.setText(giftbag.getTitle());
		holder.progressBar.setProgress(giftbag.getRemain());
		if(giftbag.getRemain()>0){
			holder.subtitleView.setBackgroundResource(R.drawable.guild_giftbag_apply_btn_selector);
		}else{
			holder.subtitleView.setBackgroundResource(R.color.unable_click);
		}
		// Example: remain 5 gives the selector background and statusTexts[1]; remain 0, or any
		// negative value, gives the unable_click colour and statusTexts[3].
		String subtitle = statusTexts[giftbag.getRemain()>0?1:3];
		holder.subtitleView.setText(subtitle);
		return convertView;
	}

}
