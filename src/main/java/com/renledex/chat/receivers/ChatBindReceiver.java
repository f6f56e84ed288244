/*
 * Registers the logged-in user's push channel with the server when its broadcast arrives.
 * onReceive stores the context and then takes one of two paths. If the push user id or channel id
 * is still empty, it schedules message 0 on ChatBindHandler for three seconds later. Otherwise it
 * calls ChatApi.registerChannel with both ids and itself as callback, and a server answer through
 * notifyMessage schedules the same delayed message. The handler then sends the bind broadcast
 * using the stored context.
 */
package com.renledex.chat.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renledex.callback.DataCallback;
import com.renledex.chat.media.ChatApi;
import com.renledex.pn.PushInfo;
import com.renledex.pn.PushManager;
import com.renledex.util.LoginStore;

/**
 * 接收绑定推送通道的广播
 */
public class ChatBindReceiver extends BroadcastReceiver implements DataCallback {

    /**
     * Built with this receiver so a delayed message can reach getContext(); the other DataCallback
     * methods here do nothing.
     */
    private ChatBindHandler handler = new ChatBindHandler(this);
    private Context context;
    private String userName;

    public Context getContext() {
        return context;
    }

    @Override
    public void notifyResult(int operation, int result, String data) {

    }

    @Override
    public void notifyCode(int code, String errorMsg) {
    }

    @Override
    public void notifyMessage(String response) {
        // 3 * 1000 ms gives the same three-second wait as the path where the push ids are still
        // missing.
        handler.sendEmptyMessageDelayed(0, 3 * 1000);
    }

    @Override
    public void notifyData(String objMsg, String data) {

    }

    @Override
    public void notifyTitle(String data) {

    }

    @Override
    public void notifyUrl(String url) {

    }

    @Override
    public void notifyError(String response) {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        userName = LoginStore.getUserId(context);
        // With no logged-in user, nothing is registered and nothing is scheduled.
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        PushInfo pushinfo = PushManager.getPushInfo(context);
        if (TextUtils.isEmpty(pushinfo.getUserId())
                || TextUtils.isEmpty(pushinfo.getChannelId())) {
            handler.sendEmptyMessageDelayed(0, 3 * 1000);
        } else {
            ChatApi.registerChannel(context, userName, pushinfo.getUserId(), pushinfo.getChannelId(), this);
        }
    }

}
