/*
 * Adapts the async HTTP client's response lifecycle to a DataCallback. Each event is forwarded
 * together with the tag the caller chose, so one callback can serve several requests and tell them
 * apart. Each lifecycle hook calls a different DataCallback method. On success, the raw body bytes
 * are decoded to a String with the platform default charset before being passed on.
 */
package com.renledex.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.callback.DataCallback;

import org.apache.http.Header;

/**
 * 执行回调方法
 */
class CallbackResponseHandler extends AsyncHttpResponseHandler {

    private final DataCallback callback;
    /**
     * GuildApi passes the r string here, extended with extra text for login and getMyGuildCard.
     */
    private final String requestTag;

    CallbackResponseHandler(DataCallback callback, String requestTag) {
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public void onCancel() {
        callback.notifyTitle(requestTag);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        callback.notifyMessage(requestTag);
    }

    @Override
    public void onFinish() {
        callback.notifyUrl(requestTag);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        callback.notifyResult(bytesWritten, totalSize, requestTag);
    }

    @Override
    public void onRetry(int retryNo) {
        callback.notifyCode(retryNo, requestTag);
    }

    @Override
    public void onStart() {
        callback.notifyError(requestTag);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String str = new String(responseBody);
        callback.notifyData(str, requestTag);
    }

}
