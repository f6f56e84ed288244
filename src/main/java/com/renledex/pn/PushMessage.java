package com.renledex.pn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pushed message: {"code": 0, "data": {...}}. code 0 means data holds a chat message; data is
 * kept as JSON text.
 */
public class PushMessage {

    private int code = -1;
    private String data;

    /** Missing text, or text that is not such an object, gives code -1. */
    public static PushMessage parse(String message) {
        PushMessage pushMessage = new PushMessage();
        if (message == null) {
            return pushMessage;
        }
        try {
            JSONObject json = new JSONObject(message);
            pushMessage.code = json.optInt("code", -1);
            pushMessage.data = json.optString("data", null);
        } catch (JSONException e) {
            // not a push message of this app
        }
        return pushMessage;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
