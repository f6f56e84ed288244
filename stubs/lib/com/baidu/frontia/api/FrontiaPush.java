// Stand-in for the Baidu push service API (no push server exists here). Each call answers at
// once by broadcasting the matching FrontiaPushMessageReceiver action to this app's receivers:
// startWork binds with a user id and channel id generated on the first bind and kept in the
// "frontia_push" preferences; setTags / delTags / listTags work on a tag set kept there too.
// Incoming messages are delivered by sending ACTION_MESSAGE (e.g. from a test).
package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class FrontiaPush {
	private static final String PREFS = "frontia_push";

	private FrontiaPush() {
	}

	public static void startWork(Context context, String apiKey) {
		SharedPreferences prefs = prefs(context);
		String userId = prefs.getString("user_id", null);
		String channelId = prefs.getString("channel_id", null);
		if (userId == null) {
			Random random = new Random();
			userId = String.valueOf(1000000000000000000L + (random.nextLong() & 0xffffffffffffL));
			channelId = String.valueOf(4000000000000000000L + (random.nextLong() & 0xffffffffffffL));
			prefs.edit().putString("user_id", userId).putString("channel_id", channelId).commit();
		}
		Intent intent = answer(FrontiaPushMessageReceiver.ACTION_BIND);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, apiKey);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, userId);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, channelId);
		send(context, intent);
	}

	public static void stopWork(Context context) {
		send(context, answer(FrontiaPushMessageReceiver.ACTION_UNBIND));
	}

	public static void setTags(Context context, List<String> tags) {
		Set<String> set = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		set.addAll(tags);
		prefs(context).edit().putStringSet("tags", set).commit();
		send(context, tagAnswer(FrontiaPushMessageReceiver.ACTION_SET_TAGS, tags));
	}

	public static void delTags(Context context, List<String> tags) {
		Set<String> set = new HashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>()));
		set.removeAll(tags);
		prefs(context).edit().putStringSet("tags", set).commit();
		send(context, tagAnswer(FrontiaPushMessageReceiver.ACTION_DEL_TAGS, tags));
	}

	public static void listTags(Context context) {
		send(context, tagAnswer(FrontiaPushMessageReceiver.ACTION_LIST_TAGS,
				new ArrayList<String>(prefs(context).getStringSet("tags", new HashSet<String>()))));
	}

	private static Intent tagAnswer(String action, List<String> tags) {
		Intent intent = answer(action);
		intent.putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_TAGS, new ArrayList<String>(tags));
		intent.putStringArrayListExtra(FrontiaPushMessageReceiver.EXTRA_FAIL_TAGS, new ArrayList<String>());
		return intent;
	}

	private static Intent answer(String action) {
		Intent intent = new Intent(action);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0);
		intent.putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
		return intent;
	}

	private static void send(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
