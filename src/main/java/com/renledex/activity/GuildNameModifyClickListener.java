package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.util.ToastUtils;

/**
 * Click listener of guild name view, tells the user that the guild name cannot be modified.
 * 
 */
class GuildNameModifyClickListener implements View.OnClickListener {

    final GuildCreateActivity activity;

    GuildNameModifyClickListener(final GuildCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is edited here; every tap shows the same toast and leaves the name as it is.
        ToastUtils.showToastRes(activity.activity, R.string.guild_name_cannot_modify);
    }
}
