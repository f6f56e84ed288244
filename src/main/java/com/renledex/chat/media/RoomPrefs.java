/*
 * Keeps a single current room id in app preferences; each setRoomId overwrites the value stored
 * before.
 */
package com.renledex.chat.media;

import android.content.Context;

import com.renledex.util.PreferenceUtils;

public class RoomPrefs {

    /**
     * Stored in the "renledex" preference file under "room_id".
     */
    public static void setRoomId(Context context, String roomId) {
        PreferenceUtils.putStringPrefFrom(context, "renledex", "room_id", roomId);
    }

    public static String getRoomId(Context context) {

        // Returns an empty string when no room id has been saved.
        return PreferenceUtils.getStringPrefFrom(context, "renledex", "room_id", "");
    }
}
