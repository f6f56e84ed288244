/*
 * Handles a failed voice playback. It notifies the caller, resets and releases the player, closes
 * the file stream, and clears the shared playing path.
 */
package com.renledex.chat.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {

    private final PlaybackCallback listener;
    private final FileInputStream stream;

    PlaybackErrorListener(PlaybackCallback listener, FileInputStream stream) {
        this.listener = listener;
        this.stream = stream;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.i("TAG", "onError");
        if (listener != null) {
            listener.onPlaybackEnd();
        }
        if (mp != null) {
            mp.reset();
            mp.release();
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        VoiceRecorder.playingPath = "";
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which would notify the caller again and close the stream a second
        // time.
        return true;
    }
}
