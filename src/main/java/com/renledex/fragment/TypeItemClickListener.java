/*
 * Click handler for one category tile on the home screen. It logs an "other" analytics event with
 * a count of 1, then opens the category screen for the stored type id and name.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.util.ActivityNavigator;
import com.umeng.analytics.MobclickAgent;

class TypeItemClickListener implements View.OnClickListener
{

	final HomeFragment home;
	private final String typeName;
	private final String typeId;

	TypeItemClickListener(HomeFragment home, String typeName, String typeId)
	{
		this.home = home;
		this.typeName = typeName;
		this.typeId = typeId;
	}

	@Override
	public void onClick(View view)
	{
		MobclickAgent.onEvent(home.context, "other", "首页分类" + "-" + typeName, 1);
		ActivityNavigator.openType(home.context, typeId, typeName);
	}
}
