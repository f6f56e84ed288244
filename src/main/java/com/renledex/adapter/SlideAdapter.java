/*
 * Pages through a fixed set of slide ImageViews in a ViewPager as an endless carousel. getCount
 * reports Integer.MAX_VALUE, and each position is mapped onto the views and slides by modulo.
 * instantiateItem moves the chosen view into the pager and loads its picture, which
 * FadeInImageListener fades in on its first load.
 */
package com.renledex.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.bean.AccountSlide;

import java.util.List;

public class SlideAdapter extends PagerAdapter {
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	private List<AccountSlide> slides;
	private List<View> views;

	private DisplayImageOptions options;
	
	private FadeInImageListener loadingListener = new FadeInImageListener(this);

	public SlideAdapter(List<View> views, List<AccountSlide> slides) {
		this.views = views;
		this.slides = slides;
		loadOptions();
	}

	private void loadOptions() {
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.slide_pic_default)
				.showImageForEmptyUri(R.drawable.slide_pic_default)
				.showImageOnFail(R.drawable.slide_pic_default).cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		try {
			// Wraps the page index: with 3 views, position 7 maps to index 1. views and slides are
			// indexed in parallel, so both lists must be in the same order.
			int js = position % views.size();
			view = views.get(js);
			ViewPager pViewPager = ((ViewPager) container);
			// Removing before adding lets the same view be attached again for a new position,
			// since a view can have only one parent.
			pViewPager.removeView(view);
			pViewPager.addView(view);
			AccountSlide slide = slides.get(js);
			ImageView iv = (ImageView) view;
			if (null != slides && slides.size() > js) {
				imageLoader.displayImage(slide.getPicUrl(), iv, options,loadingListener);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
	
}
