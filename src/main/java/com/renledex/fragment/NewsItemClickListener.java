/*
 * Opens the item tapped in a list whose content depends on the fragment's currentTab. Tabs 3 and 4
 * open the article screen over the news or the strategies list, with type 1 or 2, and tab 2 opens
 * the tapped player's user center. Taps on any other tab are ignored.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.activity.ArticleActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.AppPlayer;
import com.renledex.bean.News;

// Item click listener for the news, strategy and player lists
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	// Reference to the parent fragment that utilizes this listener
	final AppDetailFragment2 owner;
	
	/**
	 * Constructor
	 * 
	 * @param fragment The parent fragment that owns this listener
	 */
	NewsItemClickListener(AppDetailFragment2 fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.currentTab == 3) {
			News news = (News) parent.getItemAtPosition(position);
			if (news == null) {
				return;
			}
			Intent intent = new Intent(owner.activity, ArticleActivity.class);
			intent.putParcelableArrayListExtra(ArticleActivity.LIST_KEY, owner.news);
			// position - 1 turns the list position into an index in the passed list, which assumes
			// one row before the first article; tapping position 1 opens index 0.
			intent.putExtra(ArticleActivity.INDEX_KEY, position - 1);
			intent.putExtra(ArticleActivity.TITLE_KEY, owner.app.getAppName());
			intent.putExtra(ArticleActivity.TYPE_KEY, 1);
			owner.startActivity(intent);
		} else if (owner.currentTab == 4) {
			News news = (News) parent.getItemAtPosition(position);
			if (news == null) {
				return;
			}
			Intent intent = new Intent(owner.activity, ArticleActivity.class);
			intent.putParcelableArrayListExtra(ArticleActivity.LIST_KEY, owner.strategies);
			intent.putExtra(ArticleActivity.INDEX_KEY, position - 1);
			intent.putExtra(ArticleActivity.TITLE_KEY, owner.app.getAppName());
			intent.putExtra(ArticleActivity.TYPE_KEY, 2);
			owner.startActivity(intent);
		} else if (owner.currentTab == 2) {
			// A row with no item behind it returns null and opens nothing.
			AppPlayer appPlayer = (AppPlayer) parent.getItemAtPosition(position);
			if (appPlayer != null) {
				Intent intent = new Intent(owner.activity, UserCenterActivity.class);
				intent.putExtra("uid", appPlayer.getUid());
				intent.putExtra("username", appPlayer.getUsername());
				owner.startActivity(intent);
			}
		}
	}
}
