/*
 * Row layout for a message the user sent, showing emoji text or a voice clip plus a send-status
 * area. initViews caches the child views and has to run before the other methods. showVoice shows
 * the duration, syncs the play animation with VoiceRecorder, and attaches UsrVoiceClickListener
 * with the message's file record. Unlike the row for other users, it never starts a download.
 * setNotify drives a warning view and a progress bar for one request.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.media.EmojiSpans;
import com.renledex.chat.media.VoiceRecorder;
import com.renledex.chat.model.MessageFile;

public class MessageContentUsrSendLayout extends MessageItemLayout {

    private View notifyWarning;
    private TextView contentText;
    private ViewGroup voiceLayout;
    private TextView voiceTimeText;
    private ImageView voiceImage;
    /**
     * Index of the child of voiceLayout now shown. It starts at 0, so child 0 is taken to be
     * visible until setVoiceIndex changes it.
     */
    private int voiceIndex = 0;

    public MessageContentUsrSendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        notifyWarning = findViewById(R.id.message_text_usr_notify_warnning);
        contentText = (TextView) findViewById(R.id.message_text_usr_content);
        voiceLayout = (ViewGroup) findViewById(R.id.message_text_usr_voice_layout);
        voiceTimeText = (TextView) findViewById(R.id.message_text_usr_voice_time);
        voiceImage = (ImageView) findViewById(R.id.message_text_usr_voice);
    }

    public void setVoiceIndex(int index) {
        // The same index does nothing; 0 to 1 hides child 0, shows child 1 and stores 1.
        if (voiceIndex != index) {
            voiceLayout.getChildAt(voiceIndex).setVisibility(View.GONE);
            voiceLayout.getChildAt(index).setVisibility(View.VISIBLE);
            voiceIndex = index;
        }
    }

    /**
     * 显示语音使用
     * @param messageID 显示的语音信息的id
     * @param time 语音的时间长度
     */
    public void showVoice(String messageID, String time) {
        voiceTimeText.setText(time);
        // The record is passed on as read here; UsrVoiceClickListener does not read it again
        // before playing.
        MessageFile record = MessageFileDao.getFileMessage(getContext(),
                messageID);
        AnimationDrawable animation = (AnimationDrawable) voiceImage
                .getDrawable();
        // The playing check is not per message: any running playback animates this row; otherwise
        // the animation is stopped and reset to frame 0.
        if (VoiceRecorder.isPlaying()) {
            animation.start();
        } else {
            animation.stop();
            animation.selectDrawable(0);
        }
        voiceImage.setOnClickListener(new UsrVoiceClickListener(this, record, animation));
    }

    public void setNotify(String requestId, boolean notifyWarnning,
                          boolean notifyProgressBar, OnClickListener onNotifyClickListener) {
        // The request id is stored as the warning view's tag, so the shared click listener can
        // read from the tapped view which request it belongs to.
        notifyWarning.setOnClickListener(onNotifyClickListener);
        notifyWarning.setTag(requestId);
        if (notifyWarnning)
            notifyWarning.setVisibility(View.VISIBLE);
        else
            notifyWarning.setVisibility(View.GONE);
        // The warning and the progress bar are set independently, so both show at once when both
        // flags are true.
        if (notifyProgressBar)
            findViewById(R.id.message_text_usr_notify_progressbar)
                    .setVisibility(View.VISIBLE);
        else
            findViewById(R.id.message_text_usr_notify_progressbar)
                    .setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setStringContent(String content) {
        final SpannableString span = EmojiSpans.toSpannable(getContext(), content);
        contentText.setText(span);
    }

}
