/*
 * Click handler that plays the user's own voice clip for one row, using the file record bound in
 * showVoice without reading it again. A tap while any clip is playing is ignored, and a tap whose
 * stored local file no longer exists shows a toast. Otherwise the row animation starts and
 * VoiceRecorder plays the file with a UsrVoiceCallback that resets the animation at the end.
 */
package com.renledex.chat.widget;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renledex.chat.media.VoiceRecorder;
import com.renledex.chat.model.MessageFile;

import java.io.File;

class UsrVoiceClickListener implements View.OnClickListener {

    final MessageContentUsrSendLayout layout;
    private final MessageFile voice;
    private final AnimationDrawable animation;

    UsrVoiceClickListener(MessageContentUsrSendLayout mLayout,
                          MessageFile mVoice, AnimationDrawable mAnimation) {
        layout = mLayout;
        voice = mVoice;
        animation = mAnimation;
    }

    @Override
    public void onClick(View view) {
        // Returns silently, while the other user's row shows a toast in this case.
        if (VoiceRecorder.isPlaying()) {
            return;
        }
        // An empty local path skips the existence check.
        if (!TextUtils.isEmpty(voice.getLocalFilePath())
                && !new File(voice.getLocalFilePath()).exists()) {
            Toast.makeText(layout.getContext(), "语音文件已被删除~", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (VoiceRecorder.isPlaying()) {
            Toast.makeText(layout.getContext(), "当前有语音在播放,请等播放结束后再操作",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        animation.start();
        VoiceRecorder.play(layout.getContext(), voice.getLocalFilePath(),
                new UsrVoiceCallback(this, animation));
    }
}
