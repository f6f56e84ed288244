/*
 * Private-message conversation between the uid and fuid passed in the intent. History is requested
 * page by page from the letter-list URL and handled by LoadHistoryResponseHandler, which is told
 * whether this is the initial load. Sending posts the typed text and hands the reply to
 * SendMessageResponseHandler, with the sending flag blocking new sends while set. A long press on
 * a message opens a dialog whose buttons are wired to delete, copy, resend and cancel listeners.
 * Analytics sessions follow onResume and onPause.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.adapter.LetterAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.bean.LetterMsg;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;
import com.renledex.widget.ThemedDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 对话
 */
public class ChatActivity extends BaseActivity implements OnClickListener {

	static final String TAG = LogUtil.makeLogTag(ChatActivity.class);
	/**
	 * From the "fuid" extra; sent as "fid" when loading history and as "fuid" when sending.
	 */
	private String friendUid;

	LetterAdapter adapter;

	/**
	 * Sent as "page" with each history request; this file only reads it.
	 */
	int page = 1;
	List<LetterMsg> messages;

	String uid;
	/**
	 * Set just before a send request; while it is true, the send button shows a wait toast instead
	 * of sending.
	 */
	boolean sending = false;
	ListView chatListView;
	Button moreButton;
	/**
	 * headerContainer is the list header holding the "more" button and the loading view
	 * headerView.
	 */
	View headerContainer, headerView;
	String friendUsername;

	private EditText inputEditText;

	/**
	 * Analytics pause and resume are paired so each session is measured on screen.
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	/**
	 * Built with this activity so it can reach its members for the pressed message.
	 */
	AdapterView.OnItemLongClickListener itemLongClickListener = new MessageLongClickListener(this);

	/**
	 * Shows a full-screen themed dialog for one message. The delete and copy listeners receive the
	 * message; the resend and cancel listeners receive only the activity and the dialog.
	 */
	void showMessageDialog(LetterMsg msg) {
		final ThemedDialog dialog = new ThemedDialog(ChatActivity.this, R.style.myDialog);
		View view = LayoutInflater.from(ChatActivity.this).inflate(R.layout.chat_msg_dialog, null);
		dialog.setContentView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		View deleteButton = view.findViewById(R.id.deleteButton);
		deleteButton.setOnClickListener(new DeleteMessageClickListener(this, msg, dialog));

		View copyButton = view.findViewById(R.id.copyButton);
		copyButton.setOnClickListener(new CopyMessageClickListener(this, msg, dialog));

		View resendButton = view.findViewById(R.id.resendButton);
		resendButton.setOnClickListener(new PopupDismissListener(this, dialog));

		View cancleButton = view.findViewById(R.id.cancleButton);
		cancleButton.setOnClickListener(new PopupCancelListener(this, dialog));

		dialog.show();
	}

	/**
	 * Shows the loading header and hides the "more" button while a history page is requested.
	 * isLasted is passed to the response handler to tell the first load apart from loading older
	 * pages.
	 */
	private void loadMessages(boolean isLasted) {
		headerContainer.setVisibility(View.VISIBLE);
		moreButton.setVisibility(View.GONE);
		headerView.setVisibility(View.VISIBLE);
		String url = Config.getLetterMsgListUrl(this);
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("fid", friendUid);
		params.put("page", String.valueOf(page));
		HttpUtils.sendRequest(url, params, new LoadHistoryResponseHandler(this, isLasted));
	}

	/**
	 * Uses the text-only android.text.ClipboardManager.
	 */
	public void copyToClipboard(String content) {
		ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		cm.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreButton:	// load more
			loadMessages(false);
			break;
		case R.id.sendButton:
			if (sending) {
				ToastUtils.showToastRes(this, R.string.send_wait);
			} else {
				// The input box is cleared before the empty check, so it empties even when nothing
				// is sent.
				String msg = inputEditText.getText().toString();
				inputEditText.setText("");
				if (!StringUtils.isEmpty(msg)) {
					try {
						// Analytics errors are swallowed so they never stop the message from
						// sending.
						MobclickAgent.onEvent(ChatActivity.this, "chat", "发送私信");
					} catch (Exception e) {

					}
					sending = true;
					String url = Config.getSendLetterMsgUrl(this);
					RequestParams params = new RequestParams();
					params.put("uid", uid);
					params.put("fuid", friendUid);
					params.put("content", msg);
					// The handler gets the sent text along with the activity.
					HttpUtils.sendRequest(url, params, new SendMessageResponseHandler(ChatActivity.this, msg));
				}
			}
			break;
		}
	}

	/**
	 * Reads uid, fuid and the friend's name, adds the header before any adapter is attached (older
	 * ListView versions require that order), then starts the first history load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		inputEditText = (EditText) findViewById(R.id.contentEditText);
		chatListView = (ListView) findViewById(R.id.chatListView);
		findViewById(R.id.sendButton).setOnClickListener(this);
		uid = getIntent().getStringExtra("uid");
		friendUid = getIntent().getStringExtra("fuid");
		friendUsername = getIntent().getStringExtra("friendUsername");
		
		headerContainer = LayoutInflater.from(this).inflate(R.layout.listview_headerview, null);
		moreButton = (Button) headerContainer.findViewById(R.id.moreButton);
		headerView = headerContainer.findViewById(R.id.headerview);
		chatListView.addHeaderView(headerContainer);
		chatListView.setOnItemLongClickListener(itemLongClickListener);
		moreButton.setOnClickListener(this);
		setTitleText(getResources().getString(R.string.chat_with, friendUsername));
		loadMessages(true);
	}
}
