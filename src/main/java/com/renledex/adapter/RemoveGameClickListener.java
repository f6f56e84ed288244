/*
 * Removes the game at its bound position from the edit adapter's list and refreshes the grid;
 * dropping below eight brings back the add cell.
 */
package com.renledex.adapter;

import android.view.View;

/**
 * 删除按钮点击监听器
 */
class RemoveGameClickListener implements View.OnClickListener {
    private final int position;
    final GuildEditGameAdapter adapter;

    RemoveGameClickListener(GuildEditGameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.apps.remove(position);
        adapter.notifyDataSetChanged();
    }
}
