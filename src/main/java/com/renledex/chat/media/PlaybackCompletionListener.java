/*
 * Ends a finished voice playback. It notifies the caller, closes the file stream opened by
 * VoiceRecorder.play, and clears the shared playing path so that isPlaying turns false.
 */
package com.renledex.chat.media;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final PlaybackCallback listener;
    private final FileInputStream stream;

    PlaybackCompletionListener(PlaybackCallback listener, FileInputStream stream) {
        this.listener = listener;
        this.stream = stream;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("TAG", "onCompletion");
        if (listener != null) {
            listener.onPlaybackEnd();
        }
        try {
            // Only the stream handed over by play is closed here; the player itself is not
            // released.
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        VoiceRecorder.playingPath = "";
    }
}
