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
import com.renledex.bean.AppTypeBean;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.ImageOptionsHolder;

import java.util.List;

/**
 * Game category rows (picture, name, game count); tapping a row opens that category.
 */
public class AppTypeListAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<AppTypeBean> types;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public AppTypeListAdapter(Context context, List<AppTypeBean> types) {
		this.context = context;
		this.types = types;
		inflater = LayoutInflater.from(context);
		options = ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default);
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_app_type_item, null);
			convertView.setOnClickListener(this);
		}
		AppTypeBean type = types.get(position);
		// The row's tag is its category, read back by onClick.
		convertView.setTag(type);
		ImageLoader.getInstance().displayImage(type.getTypePic(),
				(ImageView) convertView.findViewById(R.id.app_pic), options);
		((TextView) convertView.findViewById(R.id.app_name)).setText(type.getTypeName());
		((TextView) convertView.findViewById(R.id.app_count)).setText(type.getTypeCount());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		AppTypeBean type = (AppTypeBean) v.getTag();
		ActivityNavigator.openType(context, type.getTypeId(), type.getTypeName());
	}
}
