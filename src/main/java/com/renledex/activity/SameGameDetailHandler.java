/*
 * Forwards the player-list HTTP reply to the same-game search activity. The raw body goes to
 * handlePlayerResponse, which does the parsing, and any failure calls the activity's
 * showNetworkError.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SameGameDetailHandler extends AsyncHttpResponseHandler {

    final SearchSameGameActivity activity;

    SameGameDetailHandler(SearchSameGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.handlePlayerResponse(responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
    }
}
