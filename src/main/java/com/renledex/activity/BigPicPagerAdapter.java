/*
 * Pages a fixed list of prebuilt views in a ViewPager. The full image for a page is requested only
 * when the pager instantiates it, using the activity's URL array, display options and shared load
 * listener. Views are added to and removed from the container as the pager asks, and each view
 * itself is the page key.
 */
package com.renledex.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;

import java.util.ArrayList;

class BigPicPagerAdapter extends PagerAdapter {
    final ShowBigPicActivity activity;
    ArrayList<View> pages;

    /**
     * pageViews is raw-typed and must hold Views in the same order as activity.imageUrls: position
     * i shows imageUrls[i].
     */
    public BigPicPagerAdapter(ShowBigPicActivity activity, ArrayList pageViews) {
        this.activity = activity;
        this.pages = pageViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        ImageView screenImage = (ImageView) pages.get(position).findViewById(R.id.screenImage);
        // This runs each time the page is instantiated, so a page that comes back into range
        // requests its image again.
        ImageLoader.getInstance().displayImage(activity.imageUrls[position], screenImage, activity.options, activity.listener);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state.
        return null;
    }

}
