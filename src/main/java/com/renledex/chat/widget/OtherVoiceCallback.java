/*
 * Playback-end callback for another user's voice row. It stops the row's animation and puts it
 * back on frame 0, the same idle look showVoice sets.
 */
package com.renledex.chat.widget;

import android.graphics.drawable.AnimationDrawable;

import com.renledex.chat.media.PlaybackCallback;

class OtherVoiceCallback implements PlaybackCallback {
    final OtherVoiceClickListener listener;
    private final AnimationDrawable animation;

    OtherVoiceCallback(OtherVoiceClickListener mListener,
                       AnimationDrawable mAnimation) {
        listener = mListener;
        animation = mAnimation;
    }

    @Override
    public void onPlaybackEnd() {
        animation.stop();
        animation.selectDrawable(0);
    }
}
