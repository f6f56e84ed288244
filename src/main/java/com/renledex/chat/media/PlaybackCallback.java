/*
 * Receives one notice when voice playback ends, whether it finished or failed.
 */
package com.renledex.chat.media;

public interface PlaybackCallback {
    public void onPlaybackEnd();
}
