/*
 * Long-press handler for the article list on FavouriteActivity. The delete dialog is offered only
 * when the stored "uid" equals activity.userId and the pressed row yields a non-null News.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.News;
import com.renledex.util.AndroidUtils;

class NewsLongClickListener implements AdapterView.OnItemLongClickListener {

	final FavouriteActivity activity;

	NewsLongClickListener(FavouriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String uid = AndroidUtils.getRenledexString(activity, "uid");
		if (activity.userId.equals(uid)) {
			News news = (News) parent.getItemAtPosition(position);
			if (news != null)
				activity.showArticleDeleteDialog(news);
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
}
