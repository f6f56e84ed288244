/*
 * Receives push-service callbacks and turns chat pushes into stored messages, broadcasts and
 * notifications. onBind and onUnbind record the bound state, and onBind also saves the push ids,
 * through PushManager. onSetTags reports tag results as a broadcast. onMessage filters each chat
 * message by sender and by the user's cached guild list, saves it through MessageDao, and then
 * refreshes the open room or shows a notification. The notify and bind results go out on the same
 * intent action, told apart by the type extra.
 */
package com.renledex.chat.receivers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.renledex.bean.Guild;
import com.renledex.chat.db.MessageDao;
import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.chat.media.ChatNotifier;
import com.renledex.chat.media.RoomPrefs;
import com.renledex.chat.model.ChatMessage;
import com.renledex.pn.PushInfo;
import com.renledex.pn.PushMessage;
import com.renledex.pn.PushNotifier;
import com.renledex.pn.PushManager;
import com.renledex.util.GsonUtils;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatReceiver extends FrontiaPushMessageReceiver {

    @Override
    public void onBind(Context ctx, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        Log.d("ChatReceiver", "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
        // Bound is set only on success, but the ids below are saved whatever errorCode is.
        if (errorCode == 0) {
            PushManager.setBound(ctx, true);
        }
        PushInfo pushinfo = new PushInfo();
        pushinfo.setUserId(userId);
        pushinfo.setChannelId(channelId);
        PushManager.savePushInfo(ctx, pushinfo);
    }

    /**
     * 删除tags回调
     * errrorCode 0 表示成功，非 0 表示失败；错误码参见客户端错误码。
     * successTags 表示成功的 tags 列表。
     * failTags 表示失败的 tags 列表。
     * requestId 分配给对云推送的请求的id。
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {

    }

    /**
     * 列出tags回调
     * errrorCode 0 表示成功，非 0 表示失败；错误码参见客户端错误码。
     * tags 标签列表。
     * requestId 分配给对云推送的请求的id。
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        Log.d("ChatReceiver", "onListTags errorCode=" + errorCode + " tags=" + tags);

    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        PushMessage pushResult = PushMessage.parse(message);
        // Pushes with a non-zero code are not chat messages: gift-bag and official notices.
        if (pushResult.getCode() != 0) {
            PushNotifier.notify(context, pushResult);
            return;
        }
        ChatMessage msg = ChatMessage.fromJson(pushResult.getData());
        // Drops the message when no user is logged in or when its sender id equals the logged-in
        // user's id, so pushes of the user's own messages are ignored.
        if (TextUtils.isEmpty(LoginStore.getUserId(context)) || msg.getUid().equals(LoginStore.getUserId(context))) {
            return;
        }
        // The guild list comes from the cache key guild_list_ followed by the user id. If nothing
        // parses, guildList is null, the loop does not run and the message is dropped.
        List<Guild> guildList = (List<Guild>) GsonUtils.fromJson(PreferenceUtils.getCacheString(context, "guild_list_" +
                LoginStore.getUserId(context)), GsonUtils.guildListType);
        boolean isMsgInGuild = false;
        // A message is kept only if its room id equals the gid of some cached guild.
        for (int i = 0; guildList != null && i < guildList.size(); i++) {
            Guild guild = guildList.get(i);
            if (msg.getRoomId().equals(guild.getGid())) {
                isMsgInGuild = true;
            }
        }
        if (!isMsgInGuild) {
            return;
        }
        // 语音消息
        if (msg.getContentType() == 2) {
            // 获取文件地址
            String fileUrl = msg.getContent();
            // For a voice message (content type 2) the content holds the file URL. The URL goes
            // into a file record keyed by message id with an empty local path, and the content
            // becomes the duration. That empty path is what makes
            // MessageContentOtherSendLayout.showVoice start a download.
            msg.setContent(msg.getDuration());
            MessageFileDao.insertFileRecord(context, fileUrl,
                    "", msg.getMessageId());
        }
        // Unread is set before saveMessage so the stored row carries it; a message for the room
        // RoomPrefs returns keeps its parsed unread value.
        if (!RoomPrefs.getRoomId(context).equals(msg.getRoomId())) {
            msg.setUnread(1);
        }
        MessageDao.saveMessage(context, msg);
        // The notify broadcast goes out for every saved message, before the room-specific refresh
        // or notification.
        Intent intent = new Intent("com.renledex.bind.chat.room");
        intent.putExtra("type", "notify");
        context.sendBroadcast(intent);
        // Same room test as above: the matching room is refreshed in place, and any other room
        // gets a notification instead.
        if (RoomPrefs.getRoomId(context).equals(msg.getRoomId())) {
            ChatBroadcasts.sendRefreshNotify(context);
        } else {
            ChatNotifier.showNotification(context, msg);
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d("ChatReceiver", notifyString);
    }

    /**
     * 设置tags的回调
     * errrorCode 0 表示成功，非 0 表示失败；错误码参见客户端错误码。
     * successTags 表示成功的 tags 列表。
     * failTags 表示失败的 tags 列表。
     * requestId 分配给对云推送的请求的id。
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        Intent intent = new Intent("com.renledex.bind.chat.room");
        intent.putExtra("type", "bind");
        // True when any of the three holds. For example, errorCode 1 with successTags empty and
        // failTags [a] gives false, while errorCode 1 with failTags empty gives true.
        intent.putExtra("baidu_bind_chatroom_response", errorCode == 0 || (!successTags.isEmpty()) || failTags.isEmpty());
        // The tag lists are copied into ArrayLists because putStringArrayListExtra takes an
        // ArrayList.
        ArrayList<String> successSet = new ArrayList<String>();
        successSet.addAll(successTags);
        ArrayList<String> failSet = new ArrayList<String>();
        failSet.addAll(failTags);
        intent.putStringArrayListExtra("baidu_success_tags", successSet);
        intent.putStringArrayListExtra("baidu_fail_tags", failSet);
        context.sendBroadcast(intent);
    }

    @Override
    public void onUnbind(Context ctx, int errorCode, String requestId) {
        Log.d("ChatReceiver", "onUnbind errorCode=" + errorCode + " requestId = "
                + requestId);
        // Bound is cleared only on success; the saved push ids are left as they are.
        if (errorCode == 0) {
            PushManager.setBound(ctx, false);
        }
    }
}
