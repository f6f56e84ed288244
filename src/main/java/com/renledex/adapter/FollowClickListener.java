/*
 * Handles the add-friend button of a trend row. A non-empty stored uid counts as signed in and
 * gets the adapter's add-friend dialog; otherwise the login screen opens. Either way an analytics
 * event is then sent, and any exception it throws is ignored.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.LoginActivity;
import com.renledex.bean.Trends;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

class FollowClickListener implements View.OnClickListener {
    final TrendAdapter adapter;

    private final Trends trend;

    FollowClickListener(TrendAdapter adapter, Trends trend) {
        this.adapter = adapter;
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(adapter.uid)) {
            adapter.showToast(adapter.uid, trend.getFuid());
        } else {
            Intent intent = new Intent(adapter.context, LoginActivity.class);
            adapter.context.startActivity(intent);
        }
        try {
            MobclickAgent.onEvent(adapter.context, "other", "动态列表点击关注好友", 1);
        } catch (Exception e) {
        }
    }
}
