/*
 * Opens the strategy detail screen for one strategy when its card is clicked, after recording an
 * analytics event under the strategy's name. The intent carries the app id and strategy name as
 * extras named appId and strategyName.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.StrategyDetailActivity;
import com.umeng.analytics.MobclickAgent;

class StrategyLaunchListener implements View.OnClickListener {

    final StrategyAdapter adapter;
    private final String appId;
    private final String strategyName;

    StrategyLaunchListener(StrategyAdapter adapter, String name, String appId) {
        this.adapter = adapter;
        this.strategyName = name;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {
        // statistics for strategy
        try {
            // Any exception from the event call or from starting the activity is caught and
            // printed, so a failed click just does nothing more.
            MobclickAgent.onEvent(adapter.context, "other", strategyName, 1);
            final Intent intent = new Intent(adapter.context, StrategyDetailActivity.class);
            intent.putExtra("appId", appId);
            intent.putExtra("strategyName", strategyName);
            adapter.context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
