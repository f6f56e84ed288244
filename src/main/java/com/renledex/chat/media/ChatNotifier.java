/*
 * Posts a status-bar notification for an incoming chat message. The ticker shows the raw content.
 * The expanded view shows the room name from ChatRoomDao as its title and the content with emoji
 * codes drawn as images. Tapping the notification opens MessageActivity for that room.
 */
package com.renledex.chat.media;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renledex.R;
import com.renledex.chat.activity.MessageActivity;
import com.renledex.chat.db.ChatRoomDao;
import com.renledex.chat.model.ChatMessage;

public class ChatNotifier {

    public static void showNotification(Context context, ChatMessage message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //创建一个通知
        Notification notification = new NotificationCompat.Builder(context).build();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = message.getContent(); //通知首次出现在顶栏的内容
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //这句不写，则点击事件触发以后，图标不会自动消失

        // Looked up once and used for both the title and the activity extra, so the opened screen
        // shows the same name.
        String roomName = ChatRoomDao.getRoomName(context, message.getRoomId());

        //设置通知的事件消息
        Intent notificationIntent = new Intent(context, MessageActivity.class);
        notificationIntent.putExtra("roomId", message.getRoomId());
        notificationIntent.putExtra("roomName", roomName);

        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and overwrites its
        // extras, so a tap opens the room of the latest message.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT); //将Intent封装为PendingIntent

        notification.setLatestEventInfo(context,
                roomName,   //title
                EmojiSpans.toSpannable(context, message.getContent()),  //content
                contentIntent);

        //把Notification传递给NotificationManager
        notificationManager.notify(137, notification);

    }
}
