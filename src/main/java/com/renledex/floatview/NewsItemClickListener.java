/*
 * Renders the tapped news item as HTML in the owner's WebView, then sets webShown so back returns
 * to the list. Items with empty content are ignored and the list stays visible.
 */
package com.renledex.floatview;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.News;
import com.renledex.util.DateUtils;
import com.renledex.util.StringUtils;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final DatabaseFloatView owner;

	NewsItemClickListener(DatabaseFloatView databaseFloatView) {
		owner = databaseFloatView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		News news = (News) parent.getItemAtPosition(position);
		if (news == null) {
			return;
		}
		String content = news.getContent();
		if (!StringUtils.isEmpty(content)) {
			StringBuilder sb = new StringBuilder();
			String title = news.getTitle();
			// The heading and date are added only when a title exists. The title is HTML-escaped,
			// but the content is appended unchanged as markup.
			if (!StringUtils.isEmpty(title)) {
				sb.append("<div align=\"center\"><h3 class=\"ep-h3\">");
				sb.append(TextUtils.htmlEncode(title));
				sb.append("</h3></div>");
				String date = news.getDate();
				sb.append("<p align=\"right\">");
				sb.append(DateUtils.formatTimestamp(date));
				sb.append("</p>");
			}
			sb.append(content);

			// Loaded as UTF-8 text/html with a null base URL.
			owner.webView.loadDataWithBaseURL(null, sb.toString(), "text/html",
					"utf-8", null);
			owner.webShown = true;
			owner.webContainer.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
		}
	}
}
