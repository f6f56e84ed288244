/*
 * Routes taps on the detail screen's list by the owner's current tab. Tabs 3 and 4 open the
 * article viewer on the owner's newsList or strategyList, tab 2 opens a player's user center, and
 * any other tab ignores the tap.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renledex.activity.ArticleActivity;
import com.renledex.activity.ConsoleArticleActivity;
import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.AppPlayer;
import com.renledex.bean.News;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final AppDetailFragment owner;

	ListItemClickListener(AppDetailFragment o){
		owner = o;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		if(owner.currentTab == 3){
			// A null item at the tapped position skips the tap.
			News news = (News) parent.getItemAtPosition(position);
			if (news != null) {
				Intent intent = new Intent(owner.activity, ConsoleArticleActivity.class);
				intent.putParcelableArrayListExtra(ArticleActivity.LIST_KEY, owner.newsList);
				// 列表位置减1得到数据索引
				intent.putExtra(ArticleActivity.INDEX_KEY, position - 1);
				intent.putExtra(ArticleActivity.TITLE_KEY, owner.app.getAppName());
				// This branch passes type 1 with newsList, while the tab 4 branch below differs
				// only in passing strategyList and type 2.
				intent.putExtra(ArticleActivity.TYPE_KEY, 1);
				owner.startActivity(intent);
			}
		}else if(owner.currentTab == 4){
			News news = (News) parent.getItemAtPosition(position);
			if (news != null) {
				Intent intent = new Intent(owner.activity, ConsoleArticleActivity.class);
				intent.putParcelableArrayListExtra(ArticleActivity.LIST_KEY, owner.strategyList);
				// 列表位置减1得到数据索引
				intent.putExtra(ArticleActivity.INDEX_KEY, position - 1);
				intent.putExtra(ArticleActivity.TITLE_KEY, owner.app.getAppName());
				intent.putExtra(ArticleActivity.TYPE_KEY, 2);
				owner.startActivity(intent);
			}
		}else if(owner.currentTab == 2){
			//跳到用户中心
			AppPlayer player = (AppPlayer) parent.getItemAtPosition(position);
			if (player != null) {
				Intent intent = new Intent(owner.activity, UserCenterActivity.class);
				// The uid and username are passed under plain string keys.
				intent.putExtra("uid",player.getUid());
				intent.putExtra("username",player.getUsername());
				owner.startActivity(intent);
			}
		}
	}
}
