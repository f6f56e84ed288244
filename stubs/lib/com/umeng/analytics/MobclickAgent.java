// Stand-in for the Umeng analytics SDK's MobclickAgent: events and page/session marks are logged
// and kept in memory; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	private static boolean debugMode;

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onEvent(Context context, String eventId, int count) {
		record("event " + eventId + " x" + count);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("event " + eventId + " " + label);
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		record("event " + eventId + " " + label + " x" + count);
	}

	public static void onPageStart(String page) {
		record("pageStart " + page);
	}

	public static void onPageEnd(String page) {
		record("pageEnd " + page);
	}

	public static void onResume(Context context) {
		record("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		record("pause " + context.getClass().getSimpleName());
	}

	/** The events recorded so far, oldest first. */
	public static List<String> getEvents() {
		// getEvents has no counterpart in the Umeng SDK; copying under the synchronised list's own
		// lock keeps a record() on another thread from changing it mid-copy.
		synchronized (events) {
			return new ArrayList<String>(events);
		}
	}

	private static void record(String event) {
		events.add(event);
		if (debugMode) {
			Log.d(TAG, event);
		}
	}
}
