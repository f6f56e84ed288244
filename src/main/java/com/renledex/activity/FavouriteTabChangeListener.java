/*
 * Keeps the two favourite tabs in step with the ViewPager. On each page selection it swaps the
 * enabled state and text colour of gameTab and articleTab. It then re-checks the shared emptyView
 * against that page's list: articleList for page 0 and gameList for page 1.
 */
package com.renledex.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

class FavouriteTabChangeListener implements ViewPager.OnPageChangeListener {

	final FavouriteActivity activity;

	FavouriteTabChangeListener(FavouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 change nothing.
		switch (position) {
			case 0 :
				activity.gameTab.setEnabled(true);
				activity.articleTab.setEnabled(false);
				activity.articleTab.setTextColor(Color.WHITE);
				activity.gameTab.setTextColor(Color.BLACK);
				// While articles are still loading, emptyView is left as it is rather than judged
				// from a list that may be about to fill.
				if (!activity.articleLoading) {
					if (activity.articleList == null || activity.articleList.isEmpty())
						activity.emptyView.setVisibility(View.VISIBLE);
					else
						activity.emptyView.setVisibility(View.INVISIBLE);
				}
				break;
			case 1 :
				activity.gameTab.setEnabled(false);
				activity.articleTab.setEnabled(true);
				activity.articleTab.setTextColor(Color.BLACK);
				activity.gameTab.setTextColor(Color.WHITE);
				// Likewise, the Appl loader updates emptyView itself when it finishes, so it is
				// not touched here while gameLoading is set.
				if (!activity.gameLoading) {
					if (activity.gameList == null || activity.gameList.isEmpty())
						activity.emptyView.setVisibility(View.VISIBLE);
					else
						activity.emptyView.setVisibility(View.INVISIBLE);
				}
				break;
		}
	}

}
