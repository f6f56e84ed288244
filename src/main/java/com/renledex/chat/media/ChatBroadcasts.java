/*
 * Wraps broadcast registration and sends the app's internal chat events as intents with fixed
 * action strings. Each sender sets the package to the app's own, so only receivers inside this app
 * get them. Receivers registered through register must read the payload back under the same extra
 * keys the senders use.
 */
package com.renledex.chat.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ChatBroadcasts {

    /**
     * 取消广播注册
     */
    public static void unregister(Context context, BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException if this receiver is not currently registered on
        // this context.
        context.unregisterReceiver(receiver);
    }

    /**
     * 注册广播
     */
    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        // One filter collects every given action; with no actions the receiver matches nothing.
        IntentFilter filter = new IntentFilter();
        for (int i = 0; i < actions.length; i++) {
            filter.addAction(actions[i]);
        }
        context.registerReceiver(receiver, filter);
    }

    /**
     * 发送语音消息文件路径
     */
    public static void sendVoiceFile(Context context, String filePath, long lengthMillis) {
        Intent intent = new Intent();
        intent.setAction("com.renledex.message.send.voice.file");
        intent.setPackage(context.getPackageName());
        intent.putExtra("message_file_path", filePath);
        // The file type is the fixed int 2, and the duration is a long in milliseconds, so
        // receivers must read it with getLongExtra.
        intent.putExtra("message_file_type", 2);
        intent.putExtra("message_voice_file_time", lengthMillis);
        context.sendBroadcast(intent);
    }

    /**
     * 绑定百度id
     */
    public static void sendBindBaiduId(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.renledex.bind.baiduid.to.usrid");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 表情转换文字
     */
    public static void sendFaceToText(Context context, String text) {
        Intent intent = new Intent();
        intent.setAction("com.renledex.message.face.to.text");
        intent.setPackage(context.getPackageName());
        intent.putExtra("message_face_to_text", text);
        context.sendBroadcast(intent);
    }

    public static void sendOtherFunction(Context context, int functionId) {
        Intent intent = new Intent();
        intent.setAction("com.renledex.message.other.fuction");
        intent.setPackage(context.getPackageName());
        // The id is delivered as an int extra, so a receiver must read it with getIntExtra.
        intent.putExtra("message_other_fuction", functionId);
        context.sendBroadcast(intent);
    }

    public static void sendRefreshNotify(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.renledex.message.notify.refresh");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
