/*
 * Reacts to chat-room broadcasts for MyGuildFragment. A "bind" result closes the join dialog,
 * saves the bound tags, opens the first bound room and toasts the outcome. A "notify" only redraws
 * the guild list. It reads and writes the owner's joinDialog, adapter and activity, and the owner
 * registers it in onCreate and removes it in onDestroy.
 */
package com.renledex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.chat.db.ChatRoomBindDao;
import com.renledex.chat.db.ChatRoomDao;
import com.renledex.chat.model.RoomInfo;
import com.renledex.util.ActivityNavigator;
import com.renledex.util.LogUtil;

import java.util.ArrayList;

class ChatBindReceiver extends BroadcastReceiver {
    final MyGuildFragment owner;

    ChatBindReceiver(MyGuildFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        if (type.equals("bind")) {
            // 绑定
            if (owner.joinDialog != null) {
                owner.joinDialog.dismiss();
            }
            boolean mSuccess = intent.getBooleanExtra("baidu_bind_chatroom_response", false);// 绑定回报

            String mTag = "";
            // Failure is the default; only a reported success that carries at least one tag
            // switches to the success toast.
            int toastStringId = R.string.toast_bind_chatroom_fail;
            if (mSuccess) {
                ArrayList<String> successTags = intent.getStringArrayListExtra("baidu_success_tags");
                if (successTags != null && !successTags.isEmpty()) {
                    // save bindings
                    ChatRoomBindDao.saveBindings(owner.getActivity(), successTags);

                    // Only the first tag picks the room to open; any others are saved but not
                    // opened.
                    mTag = successTags.get(0);

                    RoomInfo roomInfo = ChatRoomDao.findRoomByTag(context, mTag);

                    LogUtil.info("TAG", "mTag:" + mTag);
                    // The message screen opens only when the stored room has a non-empty id; the
                    // success toast shows either way.
                    if (!TextUtils.isEmpty(roomInfo.getRoomId()))
                        ActivityNavigator.openMessage(owner.getActivity(), roomInfo.getRoomId(), roomInfo.getRoomName());
                    toastStringId = R.string.toast_bind_chatroom_success;
                }
            }
            Toast.makeText(owner.getActivity(), toastStringId, Toast.LENGTH_SHORT).show();
        } else if (type.equals("notify")) {
            // 有新消息
            owner.adapter.notifyDataSetChanged();
        }
    }
}
