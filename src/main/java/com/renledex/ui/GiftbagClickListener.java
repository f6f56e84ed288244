/*
 * Click handler that opens the guild gift-bag screen for one app. It carries the guild id and app
 * id captured when a game row was bound.
 */
package com.renledex.ui;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.GuildGiftbagActivity;

class GiftbagClickListener implements View.OnClickListener {
    final GuildDetailsGameCell cell;
    private final String guildId;
    private final String appId;

    GiftbagClickListener(GuildDetailsGameCell cell, String guildId, String appId) {
        this.cell = cell;
        this.guildId = guildId;
        this.appId = appId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(cell.getContext(), GuildGiftbagActivity.class);
        // Extras travel by string key, so renaming either key breaks any screen that reads them
        // back.
        intent.putExtra("guild_id", guildId);
        intent.putExtra("appId", appId);
        cell.getContext().startActivity(intent);
    }
}
