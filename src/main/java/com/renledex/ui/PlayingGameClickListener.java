/*
 * Click handler that passes its captured app bean to the tile's current AppSelectListener.
 */
package com.renledex.ui;

import android.view.View;

import com.renledex.bean.AppBean;

class PlayingGameClickListener implements View.OnClickListener {
    final GuildPlayingGame playingGame;
    private final AppBean appBean;

    PlayingGameClickListener(GuildPlayingGame playingGame, AppBean appBean) {
        this.playingGame = playingGame;
        this.appBean = appBean;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time rather than when the handler is built, and when it is
        // null the tap is ignored.
        if (playingGame.listener != null) {
            playingGame.listener.onAppSelected(appBean);
        }
    }
}
