/*
 * On click, resumes the download whose id was given at construction, through the activity's
 * download manager.
 */
package com.renledex.activity;

import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final AccountDetailActivity activity;
    private final long gameId;

    FavoriteClickListener(final AccountDetailActivity activity, final long gameId) {
        this.activity = activity;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View v) {
        activity.downloadManager.resumeDownload(gameId);
    }
}
