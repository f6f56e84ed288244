/*
 * Feeds a ViewPager with one ImageView per slide and reports Integer.MAX_VALUE pages, mapping each
 * page position back onto the slides by remainder so the pager can keep scrolling. Views are made
 * once per slide and shared by every page that maps to the same slide; instantiating a page moves
 * the view into the container and reloads its picture through ImageLoader. notifyDataSetChanged
 * rebuilds the views to match the slide list's current size.
 */
package com.renledex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.SlidePic;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SlidePicAdapter extends PagerAdapter {
	private static final String TAG = LogUtil.makeLogTag(SlidePicAdapter.class);

	private Context context;
	private List<SlidePic> slidePics;
	private List<View> views;
	private DisplayImageOptions options;

	public SlidePicAdapter(Context context, List<SlidePic> slidePics) {
		this.context = context;
		this.slidePics = slidePics;
		this.options = ImageOptionsHolder
				.createDisplayOptions(R.drawable.slide_pic_default);
		this.initViews();
	}

	private void initViews() {
		// Each view starts with the default picture and stretches to fill; index i in views and in
		// slidePics refers to the same slide.
		views = new ArrayList<View>();
		for (int i = 0; i < slidePics.size(); i++) {
			final ImageView view = new ImageView(context);
			view.setImageResource(R.drawable.slide_pic_default);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(view);
		}

	}

	/**
	 * Views are not removed here; instantiateItem detaches and re-adds a view when its page is
	 * needed again.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE
		return Integer.MAX_VALUE;
	}

	// viewpager实现无限循环的一种方法
	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		// With no slides there is nothing to show, so null is returned and getItemPosition marks
		// that page for rebuilding.
		if (views.isEmpty()) {
			return view;
		}
		try {
			// Example: with 3 slides, position 7 gives 7 % 3 = 1, the second slide.
			final int positionInner = position % views.size();
			// The same view may still sit in the container for another position, so it is removed
			// before being added; adding a view that already has a parent throws.
			view = views.get(positionInner);
			((ViewGroup) container).removeView(view);
			((ViewGroup) container).addView(view);
			final String picUri = slidePics.get(positionInner).getPicUrl();
			ImageLoader.getInstance().displayImage(picUri, (ImageView) views.get(positionInner),
					options);
		} catch (Exception e) {
			// Any failure is logged and the page gets no view.
			LogUtil.error(TAG, "instantiateItem", e);
			view = null;
		}
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages made while there were no slides have no view; they are made again once slides arrive.
		return object == null ? POSITION_NONE : POSITION_UNCHANGED;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so identity is enough.
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilt before super, which repopulates the pager at once, so the new pages get the views
		// of the new slide count.
		this.initViews();
		super.notifyDataSetChanged();
	}
}
