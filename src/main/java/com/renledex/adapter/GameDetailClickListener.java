/*
 * Opens the game detail screen from a trend's game picture when the trend carries both an app id
 * and a game name, then logs an analytics event and ignores any error from it. Otherwise the tap
 * does nothing.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.AppDetailActivity;
import com.renledex.bean.Trends;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

class GameDetailClickListener implements View.OnClickListener {
    final TrendAdapter adapter;

    private final Trends trend;

    GameDetailClickListener(TrendAdapter adapter, Trends trend) {
        this.adapter = adapter;
        this.trend = trend;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(trend.getAppId())
                && !StringUtils.isEmpty(trend.getGameName())) {
            Intent intent = new Intent(adapter.context,
                    AppDetailActivity.class);
            // The app id must be a decimal integer string: Integer.parseInt throws
            // NumberFormatException otherwise, and that throw happens outside the try.
            intent.putExtra("appId",
                    Integer.parseInt(trend.getAppId()));
            intent.putExtra("appName", trend.getGameName());
            adapter.context.startActivity(intent);
            try {
                MobclickAgent.onEvent(adapter.context, "动态列表点击游戏进入专区", 1);
            } catch (Exception e) {
            }
        }
    }
}
