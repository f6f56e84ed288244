package com.renledex.activity;

import android.view.View;

/**
 * Click listener that hides the add game view and trims the games back to the count before adding.
 * 
 */
class GuildCreateClickListener implements View.OnClickListener {

    final GuildCreateActivity activity;

    GuildCreateClickListener(final GuildCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Drop every game added after the add view opened, going back to gameCountBeforeAdd,
        // then hide, so the games grid is redrawn without them.
        activity.trimGames(activity.gameCountBeforeAdd);
        activity.hideAddGame();
    }
}
