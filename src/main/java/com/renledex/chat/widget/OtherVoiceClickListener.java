/*
 * Click handler that plays another user's voice clip for one row. It refreshes the file record
 * from MessageFileDao when the bound one has no local path. It refuses with a toast when the
 * stored file is gone or another clip is playing. Otherwise it starts the row animation and plays
 * the file through VoiceRecorder, with an OtherVoiceCallback that resets the animation when
 * playback ends.
 */
package com.renledex.chat.widget;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.media.VoiceRecorder;
import com.renledex.chat.model.MessageFile;

import java.io.File;

class OtherVoiceClickListener implements View.OnClickListener {

    final MessageContentOtherSendLayout layout;
    private final MessageFile voice;
    private final AnimationDrawable animation;

    OtherVoiceClickListener(MessageContentOtherSendLayout mLayout,
                            MessageFile mVoice, AnimationDrawable mAnimation) {
        layout = mLayout;
        voice = mVoice;
        animation = mAnimation;
    }

    @Override
    public void onClick(View view) {
        // The row may have been bound before its download finished; the stored path is read again.
        MessageFile voice = TextUtils.isEmpty(this.voice.getLocalFilePath()) && this.voice.getMessageId() != null
                ? MessageFileDao.getFileMessage(layout.getContext(), this.voice.getMessageId()) : this.voice;
        // The missing-file check only runs when a local path is set.
        if (!TextUtils.isEmpty(voice.getLocalFilePath())
                && !new File(voice.getLocalFilePath()).exists()) {
            Toast.makeText(layout.getContext(), "语音文件已被删除~", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Only one clip plays at a time; VoiceRecorder.isPlaying is checked globally, not per row.
        if (VoiceRecorder.isPlaying()) {
            Toast.makeText(layout.getContext(), "当前有语音在播放,请等播放结束后再操作",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        animation.start();
        VoiceRecorder.play(layout.getContext(), voice.getLocalFilePath(),
                new OtherVoiceCallback(this, animation));
    }
}
