/*
 * Caches the date, description and title views of one news row for NewsAdapter.
 */
package com.renledex.adapter;

import android.widget.TextView;

class NewsHolder {
	final NewsAdapter adapter;
	TextView date;
	TextView info;
	TextView title;
	NewsHolder(NewsAdapter newsAdapter) {
	super();
	adapter = newsAdapter;
	}
	}
