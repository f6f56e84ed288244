/*
 * Holds one lazily created AsyncHttpClient that every request shares, and offers a signed POST, an
 * unsigned POST, a plain GET and a log-only GET. Signed requests add a 'sign' parameter, computed
 * from the other parameters, before posting. The callback variant wraps the DataCallback and tag
 * in a CallbackResponseHandler.
 */
package com.renledex.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.renledex.callback.DataCallback;

public class HttpUtils {
    static final String TAG = LogUtil.makeLogTag(HttpUtils.class);
    private static volatile AsyncHttpClient client;

    private HttpUtils() {
    }

    public static AsyncHttpClient getClient() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built client, and the second check inside the lock stops two threads from creating
        // two clients.
        if (client == null) {
            synchronized (AsyncHttpClient.class) {
                if (client == null) {
                    client = new AsyncHttpClient();
                }
            }
        }
        return client;
    }

    public static void sendSignedRequest(Context context, String url,
                                         RequestParams params, ResponseHandlerInterface responseHandler) {
        // The signature covers params as they stand before 'sign' is added. A params object reused
        // for a second call would therefore have its old sign folded into the new signature.
        String sign = NativeMD5Utils.getMD5(context, params.toString());
        params.put("sign", sign);
        getClient().post(url, params, responseHandler);
    }

    public static void sendSignedRequestWithCallback(Context context,
                                                     String url, RequestParams params, String tag, DataCallback callback) {
        ResponseHandlerInterface responseHandler = new CallbackResponseHandler(
                callback, tag);
        sendSignedRequest(context, url, params, responseHandler);
    }

    public static void getAndLog(String url){
        // Null or empty URLs send nothing.
        if (!StringUtils.isEmpty(url)){
            ResponseHandlerInterface responseHandler = new LogResponseHandler();
            getClient().get(url, responseHandler);
        }
    }

    public static void sendRequest(String url, RequestParams params,
                                   ResponseHandlerInterface responseHandler) {
        getClient().post(url, params, responseHandler);
    }

    public static void sendRequestNoParams(String url, ResponseHandlerInterface responseHandler) {
        getClient().get(url, responseHandler);
    }
}
