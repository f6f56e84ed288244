/*
 * Passes a search-by-account reply body straight to the activity's handleResponse and reports any
 * HTTP failure through showNetworkError; it keeps no state of its own.
 */
package com.renledex.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class SearchByAccountHandler extends AsyncHttpResponseHandler {


    final SearchByAccountActivity activity;

    SearchByAccountHandler(SearchByAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.handleResponse(responseBody);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
    }
}
