/*
 * Opens the user center of a trend's author when the avatar is tapped, passing the trend's uid and
 * username as intent extras and starting the activity from the adapter's context. The analytics
 * event sent afterward runs in a try block that ignores any exception.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.Trends;
import com.umeng.analytics.MobclickAgent;

class AvatarClickListener2 implements View.OnClickListener {
    final TrendAdapter adapter;

    private final Trends trend;

    AvatarClickListener2(TrendAdapter adapter, Trends trend) {
        this.adapter = adapter;
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserCenterActivity.class);
        intent.putExtra("uid", trend.getUid());
        intent.putExtra("username", trend.getUsername());
        adapter.context.startActivity(intent);
        try {
            MobclickAgent.onEvent(adapter.context, "other", "动态列表点击头像查看他人中心", 1);
        } catch (Exception e) {
        }
    }
}
