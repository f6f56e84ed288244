// Stand-in for the Baidu Frontia push SDK's receiver base class. The stand-in push service
// (FrontiaPush) and tests talk to it with plain broadcasts: one action per callback, the
// arguments as extras (names below). Register a subclass in the manifest for these actions.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_BIND = "com.baidu.frontia.push.BIND";
	public static final String ACTION_UNBIND = "com.baidu.frontia.push.UNBIND";
	public static final String ACTION_SET_TAGS = "com.baidu.frontia.push.SET_TAGS";
	public static final String ACTION_DEL_TAGS = "com.baidu.frontia.push.DEL_TAGS";
	public static final String ACTION_LIST_TAGS = "com.baidu.frontia.push.LIST_TAGS";
	public static final String ACTION_MESSAGE = "com.baidu.frontia.push.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.frontia.push.NOTIFICATION_CLICKED";

	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_REQUEST_ID = "request_id";
	/** String array list: the tags listed, or the ones that were set / deleted. */
	public static final String EXTRA_TAGS = "tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Callbacks take all their arguments from extras: an intent without the error code counts
		// as success (0), and a missing tag list reaches the subclass as an empty list (see tags),
		// not null.
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
		if (ACTION_BIND.equals(action)) {
			onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID),
					intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
		} else if (ACTION_UNBIND.equals(action)) {
			onUnbind(context, errorCode, requestId);
		} else if (ACTION_SET_TAGS.equals(action)) {
			onSetTags(context, errorCode, tags(intent, EXTRA_TAGS), tags(intent, EXTRA_FAIL_TAGS), requestId);
		} else if (ACTION_DEL_TAGS.equals(action)) {
			onDelTags(context, errorCode, tags(intent, EXTRA_TAGS), tags(intent, EXTRA_FAIL_TAGS), requestId);
		} else if (ACTION_LIST_TAGS.equals(action)) {
			onListTags(context, errorCode, tags(intent, EXTRA_TAGS), requestId);
		} else if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(EXTRA_TITLE),
					intent.getStringExtra(EXTRA_DESCRIPTION), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		}
	}

	private static List<String> tags(Intent intent, String name) {
		List<String> tags = intent.getStringArrayListExtra(name);
		return tags != null ? tags : new ArrayList<String>();
	}
}
