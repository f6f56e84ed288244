/*
 * Click handler for a game row's account view. It opens account search through ActivityNavigator
 * for this game's id and name, using the owning adapter's context.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.util.ActivityNavigator;

class GameActionClickListener implements View.OnClickListener {
  final GameListAdapter adapter;
  private final String appId;
  private final String appName;

  GameActionClickListener(GameListAdapter adapter, String appId, String appName) {
    this.adapter = adapter;
    this.appId = appId;
    this.appName = appName;
  }

  @Override
  public void onClick(View view) {
    ActivityNavigator.openSearchAccount(adapter.context, this.appId, this.appName);
  }
}
