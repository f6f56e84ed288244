/*
 * Shows one chat room. On each resume it reads the room id and name from the launching intent.
 * When the id differs from the room already on screen, it marks that room's messages read through
 * MessageDao and puts a new ChatFragment, carrying the id as its "roomId" argument, into
 * R.id.fragment_item. It then cancels the chat notification and shows the room name as the title.
 */
package com.renledex.chat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.chat.db.MessageDao;
import com.renledex.chat.fragment.ChatFragment;
import com.renledex.util.FragmentHelper;

/**
 * 消息窗活动
 * 
 */
public class MessageActivity extends BaseFragmentActivity {
	private String currentRoomId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initThemeAndTitle(com.renledex.R.style.Theme_Sherlock_Light_Custom, true, false, "");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();

		String roomId = this.getIntent().getStringExtra("roomId");
		// Skips the rebuild when resuming on the same room. Since currentRoomId starts as "", the
		// first resume always rebuilds, even when the extra is missing and roomId is null.
		if (!TextUtils.equals(currentRoomId, roomId)) {
			currentRoomId = roomId;
			MessageDao.markRead(this, currentRoomId);
	
			ChatFragment currentFragment = new ChatFragment();
			Bundle bundle = new Bundle();
			bundle.putString("roomId", currentRoomId);
			currentFragment.setArguments(bundle);
			
			FragmentHelper.replaceFragment(this.getSupportFragmentManager(), currentFragment, R.id.fragment_item, false, null);
	
			// 137 is the id of the chat message notification
			((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancel(137);
	
			setTitle(this.getIntent().getStringExtra("roomName"));
		}
	}
	
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// Sets the same title on the action bar as well.
		getActionBar().setTitle(title);
	}

}
