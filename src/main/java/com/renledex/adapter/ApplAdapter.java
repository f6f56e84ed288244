/*
 * List adapter for subscribable apps. Each row shows an Appl's picture, type, status, update time,
 * version and size, plus a subscription switch and an account link. The switch image reflects
 * membership in the caller's selectedApps list, which SubscribeSwitchListener and
 * SubscribeDialogListener also share. Those listeners change the list, persist it as JSON and call
 * notifyDataSetChanged so the rows redraw. Turning a subscription on happens at once, while
 * turning it off first goes through the showCloseConfirm dialog.
 */
package com.renledex.adapter;

import android.app.AlertDialog;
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
import com.renledex.bean.Appl;
import com.renledex.util.ViewUtils;

import java.util.List;

public class ApplAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	/**
	 * Shared by reference with the caller and with the switch listeners, which add and remove
	 * entries. contains() picks each row's switch image, so membership depends on Appl's equals.
	 */
	List<Appl> selectedApps;
	private List<Appl> apps;

	public ApplAdapter(List<Appl> items,List<Appl> selectedApps, Context context) {
		super();
		this.apps = items;
		this.context = context;
		this.selectedApps = selectedApps;
		this.inflater = LayoutInflater.from(context);
		initDisplayOptions();
	}
	

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	/**
	 * The loading, empty-URI and failure states all show the default app picture, and loaded
	 * images are cached both in memory and on disk.
	 */
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.app_pic_default)
        .showImageForEmptyUri(R.drawable.app_pic_default)
        .showImageOnFail(R.drawable.app_pic_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .build(); 
	}
	

	/**
	 * Asks for confirmation before unsubscribing: Cancel does nothing, and Confirm passes the item
	 * and its switch view to SubscribeDialogListener.
	 */
	final void showCloseConfirm(ImageView switchView, Appl item) {
		new AlertDialog.Builder(context)
        .setTitle(R.string.tip)
        .setMessage(R.string.close_libao_tip)
        .setNegativeButton(R.string.cancel, null)
        .setPositiveButton(R.string.confirm, new SubscribeDialogListener(this, item, switchView)
        )
        .show();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return this.apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only new rows are inflated; on every bind, child views are found through
		// ViewUtils.findViewCached.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_account_yuding_item,
					null);
		}

		final Appl item = this.apps.get(position);

		// pic
		ImageView iv = ViewUtils.findViewCached(convertView, R.id.app_pic);
		final String pic = item.getAppPic();
		imageLoader.displayImage(pic, iv, displayOptions);

		// type
		TextView typeTextView = ViewUtils.findViewCached(convertView, R.id.app_type);
		typeTextView.setText(context.getResources().getString(R.string.gametype,
				item.getAppType()));

		// status
		TextView statusTextView = ViewUtils.findViewCached(convertView, R.id.app_status);
		// The label resource is put directly in front of the raw value, with no separator between
		// them.
		statusTextView.setText(new StringBuilder(context.getResources()
				.getString(R.string.app_status)).append(item.getAppStatus())
				.toString());
		
		// update time
		TextView timeTextView = ViewUtils.findViewCached(convertView, R.id.app_update_time);
		timeTextView.setText(new StringBuilder(context.getResources()
				.getString(R.string.app_update_time)).append(
				item.getAppUpdateTime()).toString());
		
		// version
		TextView versionTextView = ViewUtils.findViewCached(convertView, R.id.app_version);
		versionTextView.setText(new StringBuilder(context.getResources()
				.getString(R.string.app_version)).append(item.getAppVersion())
				.toString());

		// size
		TextView sizeTextView = ViewUtils.findViewCached(convertView, R.id.app_size);
		sizeTextView.setText(new StringBuilder(context.getResources()
				.getString(R.string.app_size)).append(item.getAppSize())
				.toString());

		ImageView iv2 = ViewUtils.findViewCached(convertView, R.id.account_switch);

		// Membership decides the switch image on every bind, which is why the listeners call
		// notifyDataSetChanged after they edit the list.
		if (this.selectedApps.contains(item)) {
			iv2.setImageResource(R.drawable.push_open);
		} else {
			iv2.setImageResource(R.drawable.push_close);
		}

		// A new listener on each bind ties the switch to this row's current item and its image
		// view.
		iv2.setOnClickListener(new SubscribeSwitchListener(this, item, iv2));

		// go to search
		ViewUtils.findViewCached(convertView, R.id.account).setOnClickListener(new AppSearchClickListener(this, item));
		
		return convertView;
	}

}
