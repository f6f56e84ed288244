/*
 * Feeds the article ViewPager with one WebView per News item, using the fragment's shared webViews
 * list rather than holding views itself. instantiateItem reuses the view at a position if one
 * exists; otherwise it builds one from the item's title, date and content and stores it back in
 * that list. destroyItem only detaches the view from the pager, so views stay cached for later
 * reuse. The page count follows the list passed in.
 */
package com.renledex.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.renledex.bean.News;
import com.renledex.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class ArticlePagerAdapter extends PagerAdapter {

	final ArticlePagerFragment fragment;
	private List<News> newsList;
	private Context context;

	public ArticlePagerAdapter(ArticlePagerFragment fragment, Context context, List newsList) {
		this.fragment = fragment;
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView(fragment.webViews.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		// showPage fills webViews for every index before setting this adapter, so the creation
		// branches run only when the list is shorter than position or holds null there; add
		// appends at the end, so the new view lands at position only when position equals the
		// list's size.
		if (position >= fragment.webViews.size()) {
			WebView webView = new WebView(context);
			News n = newsList.get(position);
			if (!StringUtils.isEmpty(n.getContent())) {
				StringBuilder b = new StringBuilder();
				if (!StringUtils.isEmpty(n.getTitle())) {
					b.append("<div align=\"center\"><h3 class=\"ep-h3\">").append(n.getTitle()).append("</h3></div>")
							.append("<p align=\"right\">");
					// getDate holds seconds, and multiplying by 1000 gives the milliseconds Date
					// expects, e.g. "90" becomes 90000; Long.valueOf throws NumberFormatException
					// on an empty or non-numeric value.
					Date date = new Date((long) Long.valueOf(n.getDate()) * 1000);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					b.append(sdf.format(date)).append("</p>");
				}
				b.append(n.getContent());
				fragment.configureWebView(webView, b);
			}
			fragment.webViews.add(webView);
		} else if (fragment.webViews.get(position) == null) {
			WebView webView = new WebView(context);
			News n = newsList.get(position);
			if (!StringUtils.isEmpty(n.getContent())) {
				StringBuilder b = new StringBuilder();
				if (!StringUtils.isEmpty(n.getTitle())) {
					b.append("<div align=\"center\"><h3 class=\"ep-h3\">").append(n.getTitle()).append("</h3></div>")
							.append("<p align=\"right\">");
					Date date = new Date((long) Long.valueOf(n.getDate()) * 1000);
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					b.append(sdf.format(date)).append("</p>");
				}
				b.append(n.getContent());
				fragment.configureWebView(webView, b);
			}
			fragment.webViews.set(position, webView);
		}
		((ViewPager) collection).addView(fragment.webViews.get(position));
		// The key returned is the view itself, which isViewFromObject matches by identity.
		return fragment.webViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read and the pager rebuilds from the
		// fragment's lists.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
}
