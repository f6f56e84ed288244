/*
 * Forwards the same-game search reply body to the activity's handleGameResponse and reports any
 * HTTP failure through showNetworkError; parsing and display are left to the activity.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchSameGameHandler extends AsyncHttpResponseHandler {

    final SearchSameGameActivity activity;

    SearchSameGameHandler(SearchSameGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.handleGameResponse(responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
    }
}
