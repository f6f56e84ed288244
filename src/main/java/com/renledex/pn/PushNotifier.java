package com.renledex.pn;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renledex.R;
import com.renledex.activity.NotificationOfficialActivity;
import com.renledex.activity.PushLibaoActivity;
import com.renledex.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Status-bar notifications for the pushes that are not chat messages, filtered by the push settings.
 * Code 1 announces new gift bags, data {"appids": "101,103", "content": ...}: shown when gift pushes
 * are on, for the subscribed games only, and opens PushLibaoActivity with those ids. Code 2 is an
 * official notice, data {"title", "content"}: shown when official pushes are on, and opens
 * NotificationOfficialActivity.
 */
public class PushNotifier {

	public static final int CODE_GIFTBAG = 1;
	public static final int CODE_OFFICIAL = 2;

	public static void notify(Context context, PushMessage push) {
		JSONObject data;
		try {
			data = new JSONObject(String.valueOf(push.getData()));
		} catch (JSONException e) {
			return;
		}
		Intent intent;
		String title;
		if (push.getCode() == CODE_GIFTBAG && setting(context, "push_libao", true)) {
			StringBuilder appIds = new StringBuilder();
			for (String appId : data.optString("appids").split(",")) {
				if (setting(context, "settings_subscribe_account_" + appId.trim(), false)) {
					appIds.append(appIds.length() == 0 ? "" : ",").append(appId.trim());
				}
			}
			if (appIds.length() == 0) {
				return;
			}
			title = context.getString(R.string.libao);
			intent = new Intent(context, PushLibaoActivity.class).putExtra("appids", appIds.toString());
		} else if (push.getCode() == CODE_OFFICIAL && setting(context, "settings_notification_official_enabled", true)) {
			title = data.optString("title");
			intent = new Intent(context, NotificationOfficialActivity.class).putExtra("title", title)
					.putExtra("content", data.optString("content"));
		} else {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, push.getCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(data.optString("content")).setTicker(title)
				.setContentIntent(contentIntent).setAutoCancel(true);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(137 + push.getCode(), builder.build());
	}

	private static boolean setting(Context context, String key, boolean defaultValue) {
		return PreferenceUtils.getBooleanPref(context, "renledex_settings", key, defaultValue);
	}
}
