/*
 * The message is fixed when the listener is built, so every click opens the forum with the same
 * text; the other openForum arguments are always two nulls and false.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.util.ActivityNavigator;

/**
 * Click listener that opens the forum with the given message.
 * 
 */
class GuildDetailShareClickListener implements View.OnClickListener {

    final GuildDetailActivity activity;
    private final String message;

    GuildDetailShareClickListener(final GuildDetailActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.openForum(activity.activity, message, null, null, false);
    }
}
