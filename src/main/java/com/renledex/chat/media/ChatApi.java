/*
 * Builds form parameters for the chat server and hands them to HttpUtils for a signed request to
 * ApiConfig.baseUrl. registerChannel binds a user id to the push ids. uploadMessage and
 * postMessage both target the chat-send route and differ only in whether a file part is attached.
 * Results arrive through the given DataCallback.
 */
package com.renledex.chat.media;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.renledex.callback.DataCallback;
import com.renledex.chat.config.ApiConfig;
import com.renledex.util.HttpUtils;

import java.io.File;

public class ChatApi {

    public static void registerChannel(Context context, String uid, String baiduUserId, String baiduChannelId, DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("baidu_uid", baiduUserId);
        params.put("channal_id", baiduChannelId);
        // The endpoint is chosen by this route parameter rather than by the URL, which is the same
        // base for every call here.
        params.put(ApiConfig.routeParam, ApiConfig.userIdBindPath);
        // Passes an empty string as scrip, while the message calls pass their scrip argument
        // through.
        HttpUtils.sendSignedRequestWithCallback(context, ApiConfig.baseUrl, params, "", callback);
    }

    public static void uploadMessage(Context context,
                                     String localId,
                                     String uid,
                                     String baiduId,
                                     String roomId,
                                     File file,
                                     String content,
                                     int contentType,
                                     String scrip,
                                     DataCallback callback) {
        // The try is needed because RequestParams.put with a File throws FileNotFoundException;
        // for a missing file the error is only printed, no request is sent and callback is never
        // invoked.
        try {
            RequestParams params = new RequestParams();
            params.put("msgId", localId);
            params.put("uid", uid);
            params.put("baidu_uid", baiduId);
            params.put("roomId", roomId);
            params.put("content", content);
            params.put("file", file);
            params.put("content_type", String.valueOf(contentType));
            params.put(ApiConfig.routeParam, ApiConfig.chatSendPath);
            HttpUtils.sendSignedRequestWithCallback(context, ApiConfig.baseUrl, params, scrip, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postMessage(Context context, String localId, String uid, String baiduId, String roomId, String content, int contentType, String scrip, DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("msgId", localId);
        params.put("uid", uid);
        params.put("baidu_uid", baiduId);
        params.put("roomId", roomId);
        params.put("content", content);
        params.put("content_type", String.valueOf(contentType));
        params.put(ApiConfig.routeParam, ApiConfig.chatSendPath);
        HttpUtils.sendSignedRequestWithCallback(context, ApiConfig.baseUrl, params, scrip, callback);
    }
}
