package com.renledex.pn;

import android.content.Context;

import com.baidu.frontia.api.FrontiaPush;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.util.MetaDataUtils;
import com.renledex.util.PreferenceUtils;

import java.util.Collections;

/**
 * The app's side of the push service: binding, room tags, and the push ids kept in the
 * "push_info" preferences. Answers arrive at chat.receivers.ChatReceiver.
 */
public class PushManager {

    private static final String PREFS = "push_info";
    private static final String KEY_BOUND = "bound";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_CHANNEL_ID = "channel_id";

    private static PushManager instance;

    private final Context context;

    private PushManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    /**
     * Binds to the push service unless already bound (ChatReceiver.onBind stores the ids), then
     * asks ChatBindReceiver to link the push ids to the logged-in user; it waits for the ids.
     */
    public static void init(Context context) {
        if (!PreferenceUtils.getBooleanPref(context, PREFS, KEY_BOUND, false)) {
            FrontiaPush.startWork(context, MetaDataUtils.getMetaData(context, "api_key"));
        }
        ChatBroadcasts.sendBindBaiduId(context);
    }

    /** Joins a chat room's tag; ChatReceiver.onSetTags broadcasts the result. */
    public static void bindTag(Context context, String tag) {
        FrontiaPush.setTags(context, Collections.singletonList(tag));
    }

    public static void setBound(Context context, boolean bound) {
        PreferenceUtils.putBooleanPref(context, PREFS, KEY_BOUND, bound);
    }

    public static void savePushInfo(Context context, PushInfo pushInfo) {
        PreferenceUtils.putStringPrefFrom(context, PREFS, KEY_USER_ID, pushInfo.getUserId());
        PreferenceUtils.putStringPrefFrom(context, PREFS, KEY_CHANNEL_ID, pushInfo.getChannelId());
    }

    public static PushInfo getPushInfo(Context context) {
        PushInfo pushInfo = new PushInfo();
        pushInfo.setUserId(PreferenceUtils.getStringPrefFrom(context, PREFS, KEY_USER_ID, ""));
        pushInfo.setChannelId(PreferenceUtils.getStringPrefFrom(context, PREFS, KEY_CHANNEL_ID, ""));
        return pushInfo;
    }

    /** The push user id sent with each chat message. */
    public String getBaiduUserId() {
        return getPushInfo(context).getUserId();
    }
}
