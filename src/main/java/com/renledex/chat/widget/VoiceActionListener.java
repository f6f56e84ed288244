/*
 * MessageVoiceView's press, move and release events; durations are whole seconds.
 */
package com.renledex.chat.widget;

/**
 * 语音按钮动作监听器
 */
public interface VoiceActionListener {

	void onVoicePressed();

	void onVoiceMoving(boolean inside, long duration);

	void onVoiceReleased(boolean inside, long duration);

}
