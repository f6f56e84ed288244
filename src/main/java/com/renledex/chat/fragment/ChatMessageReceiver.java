/*
 * Receives the chat fragment's broadcasts. The refresh action requeries its list. The voice-file
 * action sends the recorded file to the fragment's room and then refreshes.
 */
package com.renledex.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renledex.chat.media.ChatMessageSender;

class ChatMessageReceiver extends BroadcastReceiver {

    final ChatFragment chatFragment;

    ChatMessageReceiver(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.renledex.message.notify.refresh")) {
            chatFragment.refreshMessages();
        } else if (action.equals("com.renledex.message.send.voice.file")) {
            String filePath = intent.getStringExtra("message_file_path");
            int messageType = intent.getIntExtra("message_file_type", 0);
            // Missing extras default to 0. The text sent is the duration followed by a
            // double-quote mark, so 5 becomes 5".
            long duration = intent.getLongExtra("message_voice_file_time", 0L);
            ChatMessageSender.sendMessageToRoom(chatFragment.getActivity(), chatFragment.roomId,
                    duration + "\"", messageType, filePath, chatFragment);
            chatFragment.refreshMessages();
        }
    }
}
