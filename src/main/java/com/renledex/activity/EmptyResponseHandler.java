/*
 * Response handler for requests whose reply is ignored: success does nothing, and failure only
 * asks the activity to show its network error.
 */
package com.renledex.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class EmptyResponseHandler extends AsyncHttpResponseHandler {
    final NotifyActivity activity;

    EmptyResponseHandler(NotifyActivity notifyActivity) {
        this.activity = notifyActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    }
}
