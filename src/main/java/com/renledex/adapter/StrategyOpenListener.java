/*
 * Opens the strategy detail screen from a card click like StrategyLaunchListener, but only when
 * the strategy's app id is not the string "0"; for "0" nothing happens, not even the analytics
 * event. The appId and strategyName extras take absUrl and absName as given to the constructor.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.StrategyDetailActivity;
import com.renledex.bean.Strategy;
import com.umeng.analytics.MobclickAgent;

class StrategyOpenListener implements View.OnClickListener {

    final StrategyAdapter adapter;
    private final Strategy strategy;
    private final String absUrl;
    private final String absName;

    StrategyOpenListener(StrategyAdapter adapter,
                         Strategy strategy, String absName, String absUrl) {
        this.adapter = adapter;
        this.strategy = strategy;
        this.absName = absName;
        this.absUrl = absUrl;
    }

    @Override
    public void onClick(View v) {
        // statistics for strategy
        try {
            // A null app id throws here and is printed by the catch below, so that click does
            // nothing.
            if (!strategy.getAppId().equals("0")) {
                MobclickAgent.onEvent(adapter.context, "other", absName, 1);
                final Intent intent = new Intent(adapter.context, StrategyDetailActivity.class);
                intent.putExtra("appId", absUrl);
                intent.putExtra("strategyName", absName);
                adapter.context.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
