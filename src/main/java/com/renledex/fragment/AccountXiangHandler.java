package com.renledex.fragment;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Passes results on to the fragment, which checks isAdded before touching views.
 */
class AccountXiangHandler extends AsyncHttpResponseHandler {
	// Reference to the parent fragment that utilizes this handler
	final AccountXiangFragment owner;

	/**
	 * Constructor
	 * @param fragment The parent fragment that owns this handler
	 */
	AccountXiangHandler(AccountXiangFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		this.owner.onAccountsLoaded(responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		this.owner.showNetworkError();
	}
}
