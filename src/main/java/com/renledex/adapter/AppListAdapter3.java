/*
 * Binds app rows for a CursorListAdapter, which is built from a download cursor, a second cursor,
 * flags and an AppBeanM list. getView inflates or reuses a row and keeps its child views in an
 * AppItemViewHolder stored as the view tag. It fills in the name, type, size and one line of text
 * that depends on the sort type. It attaches AppPrimaryActionListener to the row and
 * AppSecondaryActionListener to the account view. The download button goes to bindDownloadButton
 * along with the item's URL, id, name, picture and download record.
 */
package com.renledex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.AppBeanM;
import com.renledex.util.LogUtil;
import com.renledex.widget.CursorListAdapter;

import java.util.List;

public class AppListAdapter3 extends CursorListAdapter<AppBeanM> {

	private static final String TAG = LogUtil.makeLogTag(AppListAdapter3.class);

	/**
	 * Fixed at construction: a value of 1 makes every row show the upload time, and any other
	 * value shows the download count.
	 */
	private int sortType;
	
	public AppListAdapter3(Context context, Cursor downloadCursor,
			Cursor cursor, int flags, List<AppBeanM> list, int sortType) {
		super(context, downloadCursor, cursor, flags, list);
		this.sortType = sortType;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LogUtil.log(TAG, "position " + position);
		AppItemViewHolder holder;

		// On first use the row is inflated and each child view is looked up once, then cached in
		// the holder through setTag, so recycled rows skip findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.app_item_m, null);
			holder = new AppItemViewHolder(this);
			holder.container = view.findViewById(R.id.app);
			holder.iconView = (ImageView) view.findViewById(R.id.app_pic);
			holder.nameView = (TextView) view.findViewById(R.id.app_name);
			holder.typeView = (TextView) view.findViewById(R.id.app_type);
			holder.sizeView = (TextView) view.findViewById(R.id.app_size);
			holder.commonView = (TextView) view.findViewById(R.id.app_common);
			holder.accountView = (TextView) view.findViewById(R.id.app_account);
			holder.downView = (TextView) view.findViewById(R.id.app_down);
			view.setTag(holder);
		} else {
			holder = (AppItemViewHolder) view.getTag();
			// A recycled row still holds the previous item's icon, so it is reset to the default
			// before the image loader fetches the new picture.
			holder.iconView.setImageResource(R.drawable.app_pic_default);
		}

		final AppBeanM item = (AppBeanM) getItem(position);

		final String appId = item.getAppId();
		final String appName = item.getAppName();
		String pic = item.getAppPic();
		String type = item.getAppType();
		String size = item.getAppSize();
		final String url = item.getAppUrl();
		final String downRecord = item.getAppDownRecord();
		
		// Listeners are rebuilt on every bind so that a recycled row acts on its current item
		// rather than the one it showed before.
		holder.container.setOnClickListener(new AppPrimaryActionListener(this, appId,
				appName));

		ImageLoader.getInstance().displayImage(pic, holder.iconView, imageOptions);
		holder.nameView.setText(appName);
		holder.typeView.setText(context.getString(R.string.app_type_m, type));
		holder.sizeView.setText(context.getString(R.string.app_size_m, size));
		if(sortType == 1){
			holder.commonView.setText(context.getString(R.string.app_upload_time, item.getAppUpdateTime()  ));
		}else {
			holder.commonView.setText(context.getString(R.string.app_download_count, item.getAppDownCount()  ));
		}
		
		// The account link is shown only when isHave() is true; GONE also removes the space it
		// takes in the layout.
		if (item.isHave()) {
			holder.accountView.setVisibility(View.VISIBLE);
		} else {
			holder.accountView.setVisibility(View.GONE);
		}
		holder.accountView.setOnClickListener(new AppSecondaryActionListener(this, appId,
				appName));

		// Bind the download button's state and action.
		bindDownloadButton(holder.downView, url, appId, appName, pic, downRecord);

		return view;
	}

}
