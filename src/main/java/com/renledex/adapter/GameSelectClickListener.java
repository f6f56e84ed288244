/*
 * Toggles one game in the add-game list. A selected row is deselected and removed from the
 * adapter's selectedApps. An unselected row is added only if the list does not hold the app yet
 * and has fewer than eight entries.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.bean.AppBean;
import com.renledex.util.ToastUtils;

/**
 * 选择列表项 点击监听器
 */
class GameSelectClickListener implements View.OnClickListener {
    private final View rootView;
    private final ImageView checkIcon;
    private final AppBean app;
    final GuildAddGameAdapter adapter;

    GameSelectClickListener(GuildAddGameAdapter adapter, View rootView, ImageView checkIcon, AppBean app) {
        this.adapter = adapter;
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        // The row's selected state, not the list, decides which branch runs.
        if (rootView.isSelected()) {
            rootView.setSelected(false);
            checkIcon.setVisibility(View.GONE);
            adapter.selectedApps.remove(app);
        } else {
            // contains relies on AppBean equality; an app already present, such as one in the list
            // given to the adapter, gets a toast instead.
            if (adapter.selectedApps.contains(app)) {
                ToastUtils.showToastRes(adapter.context, R.string.guild_add_game_select_game);
            } else if (adapter.selectedApps.size() >= 8) {
                ToastUtils.showToastRes(adapter.context, R.string.guild_add_game_select_game_max_count);
            } else {
                rootView.setSelected(true);
                checkIcon.setVisibility(View.VISIBLE);
                adapter.selectedApps.add(app);
            }
        }
    }
}
