/*
 * Logs the reply to a trend request without touching any screen state. On success it logs the
 * status code and the body decoded with the default charset; on failure it logs only the status
 * code.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.util.LogUtil;

class TrendLogHandler extends AsyncHttpResponseHandler {

    final TrendActivity activity;

    TrendLogHandler(TrendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(TrendActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(TrendActivity.TAG, "response " + response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(TrendActivity.TAG, "onFailure statusCode " + statusCode);
    }
}
