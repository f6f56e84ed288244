/*
 * Drives a hold-to-talk recording panel. MessageVoiceView reports press, move and release to this
 * listener. A press starts VoiceRecorder. Moves update the elapsed-time label and the hint. A
 * release stops recording and either broadcasts the file or deletes it. The recorder is created in
 * onCreate, before any view callback can use it.
 */
package com.renledex.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.chat.media.VoiceRecorder;
import com.renledex.chat.widget.MessageVoiceView;
import com.renledex.chat.widget.VoiceActionListener;

public class VoiceRecordFragment extends BaseFragment implements VoiceActionListener {

    private MessageVoiceView voiceView;

    private VoiceRecorder voiceRecorder;

    private TextView notifyText;

    private TextView timeText;

    /**
     * Last duration shown in the label. -1 means nothing is shown yet, so the first move always
     * draws the label. It is reset on release.
     */
    private long recordStartTime = -1;

    protected void initView(View view) {
        voiceView = (MessageVoiceView) view.findViewById(R.id.message_voice_layout_btn);
        voiceView.setOnVoiceAction(this);
        notifyText = (TextView) view.findViewById(R.id.message_voice_notify);
        timeText = (TextView) view.findViewById(R.id.message_voice_record_time);
    }

    @Override
    public void onVoiceMoving(boolean isOut, long duration) {
        // Redraws the time only when the reported duration changes.
        if (recordStartTime != duration) {
            recordStartTime = duration;
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(getString(R.string.text_recording_time, recordStartTime));
        }
        // The hint text follows isOut on every move.
        if (isOut) {
            notifyText.setText(R.string.text_left_to_end);
        } else {
            notifyText.setText(R.string.text_left_to_cancel);
        }
    }

    @Override
    public void onVoicePressed() {
        boolean isStartRecord = voiceRecorder.startRecording();
        if (isStartRecord) {
            notifyText.setText(R.string.text_left_to_end);
        } else {
            // When recording cannot start, the parent may take over the touch gesture.
            voiceView.allowParentIntercept();
        }
    }

    @Override
    public void onVoiceReleased(boolean isOut, long duration) {
        notifyText.setText(R.string.text_hold_to_talk);
        voiceRecorder.stopRecording();
        // Sends only when isOut is true and the duration is at least 1. Any other release, such as
        // one with duration 0, deletes the file.
        if(isOut && duration >= 1) {
            String path = voiceRecorder.getRecordPath();
            ChatBroadcasts.sendVoiceFile(getActivity(), path, duration);
        } else {
            voiceRecorder.deleteRecording();
        }
        timeText.setVisibility(View.INVISIBLE);
        // Reset so that the next recording's first move redraws the label.
        recordStartTime = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceRecorder = new VoiceRecorder(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.chat_voice_layout, null);
        initView(contentView);
        return contentView;
    }

}
