/*
 * Shows one chat room's messages from a database cursor in a list, sends typed text, and resends a
 * message when its failure warning is tapped. onCreate must run first: it reads the room id, opens
 * the cursor, builds the adapter and registers a receiver for refresh and voice-file broadcasts,
 * all of which initView and the callbacks rely on. Send results come back through the request
 * callbacks, which update stored rows and then requery. While resumed the room id is published to
 * RoomPrefs, and it is set to an empty string while paused.
 */
package com.renledex.chat.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.bean.ErrorMsgBean;
import com.renledex.chat.adapter.ChatCursorAdapter;
import com.renledex.chat.db.MessageDao;
import com.renledex.chat.db.MessageFileDao;
import com.renledex.chat.db.SendFailDao;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.chat.media.ChatMessageSender;
import com.renledex.chat.media.RoomPrefs;
import com.renledex.chat.media.VoiceRecorder;
import com.renledex.chat.model.ChatMessage;
import com.renledex.chat.model.MessageKey;
import com.renledex.chat.widget.MessageContentEditText;
import com.renledex.chat.widget.MessageSendLayout;
import com.renledex.util.KeyboardUtil;

public class ChatFragment extends BaseFragment {

    ListView listView;

    private ChatMessageReceiver messageReceiver;
    Cursor cursor;
    private ChatCursorAdapter messageAdapter;
    private MessageContentEditText inputEditText;
    String roomId;
    private MessageSendLayout sendLayout;
    private Button sendButton;

    /**
     * Shared refresh path for the send callbacks, the click handler and ChatMessageReceiver. It
     * requeries the cursor, redraws the adapter, then scrolls to the newest row. It is
     * package-private so the receiver can call it.
     */
    final void refreshMessages() {
        cursor.requery();
        cursor.moveToLast();
        messageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private void scrollToBottom() {
        // Posting delays the scroll until the list has handled the data change, so the selection
        // targets the new row count.
        listView.post(new ScrollToBottomTask(this));
    }

    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        // The adapter was built in onCreate, which runs before onCreateView, so it is not null
        // here.
        listView.setAdapter(messageAdapter);
        scrollToBottom();
        sendLayout = (MessageSendLayout) view
                .findViewById(R.id.send_layout_view);
        this.inputEditText = ((MessageContentEditText) view
                .findViewById(R.id.send_layout_et));
        this.sendButton = ((Button) view.findViewById(R.id.send_layout_send));
        sendButton.setOnClickListener(this);
        view.findViewById(R.id.send_layout_more).setOnClickListener(this);
        // The bottom panel gets the child manager so it can host nested fragments inside this one.
        sendLayout.setBottomContent(getChildFragmentManager());
    }

    @Override
    public void onRequestError(String messageId) {
        // Also called from onRequestSuccess when the server returns a nonzero errcode.
        SendFailDao.markSendFailed(getActivity(), messageId);
    }

    @Override
    public void onRequestSuccess(String json, String messageId) {
        ErrorMsgBean bean = ErrorMsgBean.parseJson(json);
        // The response can arrive after the fragment is detached, when getActivity would return
        // null.
        if (isAdded()) {
            // errcode 0 is success: the returned key's msgId, keyNo and time update the local
            // message row and the message's file row.
            if (bean.getErrcode() == 0) {
                MessageKey key = MessageKey.fromJson(bean.getData());
                MessageDao.updateMessageTime(getActivity(), roomId,
                        key.getMsgId(), key.getKeyNo(), key.getTime());
                MessageFileDao.updateMessageId(getActivity(), key.getMsgId(),
                        key.getKeyNo());
            } else {
                Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT)
                        .show();
                onRequestError(messageId);
            }
        }
    }

    @Override
    public void onRequestFinish(String messageId) {
        super.onRequestFinish(messageId);
        // Runs after each request ends, whatever the outcome, so the list shows the state the
        // callbacks stored.
        refreshMessages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_layout_send:
                String message = inputEditText.getText().toString();
                // TextUtils.isEmpty covers both null and "", so blank input only shows a toast.
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(getActivity(), R.string.toast_content_is_null, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    inputEditText.getText().clear();
                    inputEditText.clearFocus();
                    KeyboardUtil.hideKeyboard(getActivity(), inputEditText);
                    ChatMessageSender.sendMessage(getActivity(), roomId, message, 0, this);
                    // Refreshes right after the send is queued, before any result callback
                    // arrives.
                    refreshMessages();
                }
                break;
            case R.id.message_text_usr_notify_warnning:
                // resend a message that failed to send
                String messageId = v.getTag().toString();
                ChatMessage msg = MessageDao.getMessage(getActivity(), messageId);
                // The row is deleted by its local id and saved again. The failed flag is cleared
                // and the list refreshed before the resend starts, so the warning disappears right
                // away.
                if (!TextUtils.isEmpty(msg.getMessageId())) {
                    MessageDao.deleteMessage(getActivity(), msg.getId());
                    MessageDao.saveMessage(getActivity(), msg);
                    SendFailDao.clearSendFailed(getActivity(), messageId);
                    refreshMessages();
                    ChatMessageSender.sendStoredMessage(getActivity(), roomId, messageId, msg, this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments that contain "roomId".
        roomId = getArguments().getString("roomId");
        cursor = MessageDao.queryMessages(getActivity(), roomId);
        messageAdapter = new ChatCursorAdapter(getActivity(), cursor, false, this);
        messageReceiver = new ChatMessageReceiver(this);
        ChatBroadcasts.register(getActivity(), messageReceiver, "com.renledex.message.notify.refresh",
                "com.renledex.message.send.voice.file");
        // Stops any voice playback that is running when the room opens. onDestroy stops it again.
        VoiceRecorder.stopPlayback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View chatView = inflater.inflate(R.layout.chat, null);
        initView(chatView);
        return chatView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cursor and the receiver acquired in onCreate.
        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        if (messageReceiver != null) {
            ChatBroadcasts.unregister(getActivity(), messageReceiver);
        }
        VoiceRecorder.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        RoomPrefs.setRoomId(getActivity(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        RoomPrefs.setRoomId(getActivity(), roomId);
    }
}
