/*
 * Creates outgoing chat messages for the logged-in user, saves them through MessageDao before any
 * network call, and then sends them with ChatApi. Plain messages go through postMessage. For file
 * messages, a MessageFileDao record links the local path to the message id, and sendStoredMessage
 * later reads that record back to resend. The same message id serves as both the local id and the
 * scrip argument.
 */
package com.renledex.chat.media;

import android.content.Context;

import com.renledex.R;
import com.renledex.callback.DataCallback;
import com.renledex.chat.db.MessageDao;
import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.model.ChatMessage;
import com.renledex.pn.PushManager;
import com.renledex.util.LoginStore;

import java.io.File;

public class ChatMessageSender {

    public static void sendMessage(Context context, String roomId, String content, int type, DataCallback callback) {
        // The id is a string-resource prefix followed by the millisecond clock; that one id keys
        // the saved message, the file record and both server calls.
        String msgId = context.getString(R.string.text_message_id) + System.currentTimeMillis();
        String uid = LoginStore.getUserId(context);
        String uname = LoginStore.getNickname(context);
        String avatar = LoginStore.getAvatar(context);
        ChatMessage message = new ChatMessage("",
                msgId,
                uid,
                uname,
                avatar,
                roomId,
                content,
                type,
                0,
                String.valueOf(0),
                0);
        MessageDao.saveMessage(context, message);
        // Only content type 0 is sent here; any other type is only saved, and this method then
        // never invokes callback.
        if (type == 0) {
            sendStoredMessage(context, roomId, msgId, message, callback);
        }
    }

    public static void sendMessageToRoom(Context context, String roomId, String content, int type, String filePath, DataCallback callback) {
        String msgId = context.getString(R.string.text_message_id) + System.currentTimeMillis();
        String uid = LoginStore.getUserId(context);
        String uname = LoginStore.getNickname(context);
        String avatar = LoginStore.getAvatar(context);
        ChatMessage message = new ChatMessage("",
                msgId,
                uid,
                uname,
                avatar,
                roomId,
                content,
                type,
                0,
                String.valueOf(0),
                0);
        MessageDao.saveMessage(context, message);
        // This record must exist before sendStoredMessage is used for this id, since that method
        // looks the local path up by msgId.
        MessageFileDao.insertFileRecord(context, "", filePath, msgId);
        sendStoredMessageFile(context, roomId, msgId, filePath, message, callback);
    }

    public static void sendStoredMessage(Context context, String roomId, String msgId, ChatMessage message, DataCallback callback) {
        // Type 0 is posted as text without a file; for the other branch the path comes from
        // MessageFileDao, so a record for msgId is required or getFileMessage's result is
        // dereferenced regardless.
        if (message.getContentType() == 0) {
            ChatApi.postMessage(context, msgId, message.getUid(), PushManager.getInstance(context).getBaiduUserId(), roomId, message.getContent(), message.getContentType(), msgId, callback);
        } else if (message.getContentType() == message.getContentType()) {
            // every other content type is sent with its stored file
            String localPath = MessageFileDao.getFileMessage(context, msgId).getLocalFilePath();
            sendStoredMessageFile(context, roomId, msgId, localPath, message, callback);
        }
    }

    public static void sendStoredMessageFile(Context context, String roomId, String msgId, String filePath, ChatMessage message, DataCallback callback) {
        // No existence check here; a missing file surfaces in ChatApi.uploadMessage, which then
        // sends nothing.
        File file = new File(filePath);
        ChatApi.uploadMessage(context, msgId, message.getUid(), PushManager.getInstance(context).getBaiduUserId(), roomId, file, message.getContent(), message.getContentType(), msgId, callback);
    }
}
