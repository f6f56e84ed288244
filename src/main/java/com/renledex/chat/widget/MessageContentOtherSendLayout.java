/*
 * Row layout for a message from another user, showing text with emoji spans or a voice clip.
 * initViews caches the child views and must run before the other methods, which use them.
 * showVoice shows the duration and loads the message's file record, starting a download when no
 * local path is stored yet. It then syncs the play animation with VoiceRecorder and hands the
 * record to OtherVoiceClickListener, which plays it on tap.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.media.EmojiSpans;
import com.renledex.chat.media.VoiceDownloader;
import com.renledex.chat.media.VoiceRecorder;
import com.renledex.chat.model.MessageFile;

public class MessageContentOtherSendLayout extends MessageItemLayout {

    private TextView contentText;
    private ViewGroup voiceLayout;
    private TextView voiceTimeText;
    private ImageView voiceImage;
    /**
     * Index of the child of voiceLayout now shown. It starts at 0, so child 0 is taken to be
     * visible at first.
     */
    private int voiceIndex = 0;

    public MessageContentOtherSendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        contentText = (TextView) findViewById(R.id.message_text_other_content);
        voiceLayout = (ViewGroup) findViewById(R.id.message_text_other_voice_layout);
        voiceTimeText = (TextView) findViewById(R.id.message_text_other_voice_time);
        voiceImage = (ImageView) findViewById(R.id.message_text_other_voice);
    }

    public void setVoiceIndex(int index) {
        // The same index does nothing. Going from 0 to 1 hides child 0, shows child 1 and stores
        // 1.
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
        MessageFile record = MessageFileDao.getFileMessage(getContext(),
                messageID);
        // An empty local path, as ChatReceiver stores for a new voice message, starts a download.
        // The downloader prepares its cache file before execute is given the network path.
        if (TextUtils.isEmpty(record.getLocalFilePath())) {
            VoiceDownloader voiceDownloader = new VoiceDownloader(
                    getContext(), messageID);
            voiceDownloader.prepareCacheFile();
            voiceDownloader.execute(record.getNetFilePath());
        }
        AnimationDrawable animation = (AnimationDrawable) voiceImage
                .getDrawable();
        // isPlaying takes no message id, so the animation runs whenever any clip is playing;
        // otherwise it rests on frame 0.
        if (VoiceRecorder.isPlaying()) {
            animation.start();
        } else {
            animation.stop();
            animation.selectDrawable(0);
        }
        voiceImage.setOnClickListener(new OtherVoiceClickListener(this, record, animation));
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
