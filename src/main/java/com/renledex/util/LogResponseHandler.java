/*
 * Response handler for the fire-and-forget GETs made by HttpUtils.getAndLog. It only logs the
 * status code and, on success, the body decoded with the platform default charset, under
 * HttpUtils' tag.
 */
package com.renledex.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 只是打印日志，没有回调 ~
 */
class LogResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        LogUtil.log(HttpUtils.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(HttpUtils.TAG, "onSuccess statusCode " + statusCode);
        String str = new String(responseBody);
        LogUtil.log(HttpUtils.TAG, "response " + str);
    }

}
