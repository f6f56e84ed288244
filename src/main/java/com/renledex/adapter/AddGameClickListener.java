/*
 * Click handler for the add cell of the guild game grid; it calls openAddGame on the
 * GuildCreateActivity held by the adapter.
 */
package com.renledex.adapter;

import android.view.View;

/**
 * 添加游戏
 */
class AddGameClickListener implements View.OnClickListener {
    final GuildEditGameAdapter adapter;

    AddGameClickListener(GuildEditGameAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openAddGame();
    }
}
