/*
 * Handler that, on message 0, sends the bind broadcast through ChatBroadcasts.sendBindBaiduId
 * using its ChatBindReceiver's context, and ignores every other code. It holds the receiver
 * through a WeakReference, so a delayed message does not keep the receiver strongly reachable.
 */
package com.renledex.chat.receivers;

import android.os.Handler;
import android.os.Message;

import com.renledex.chat.media.ChatBroadcasts;

import java.lang.ref.WeakReference;

class ChatBindHandler extends Handler {

    private WeakReference<ChatBindReceiver> receiverRef;

    public ChatBindHandler(ChatBindReceiver context) {
        receiverRef = new WeakReference<ChatBindReceiver>(context);
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Stops if the receiver was collected or has not yet had onReceive, which is the
                // only place its context is set.
                if (receiverRef == null || receiverRef.get() == null || receiverRef.get().getContext() == null) {
                    return;
                }
                ChatBroadcasts.sendBindBaiduId(receiverRef.get().getContext());
                break;
            default:
                break;
        }
    }
}
