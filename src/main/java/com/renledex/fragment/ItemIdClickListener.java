/*
 * Click handler that asks the owning fragment's downloadHelper to restart the download with the id
 * given at construction.
 */
package com.renledex.fragment;

import android.view.View;

class ItemIdClickListener implements View.OnClickListener{

	final AppDetailFragment owner;
	private final long newsId;
	ItemIdClickListener(AppDetailFragment o,long newsId){
		owner = o;
		this.newsId = newsId;
	}
	@Override
	public void onClick(View v) {
		owner.downloadHelper.restartDownload(newsId);
	}
}
