package com.renledex.fragment;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Forwards results to the fragment, which does its own isAdded checks.
 */
class AccountTaoHandler extends AsyncHttpResponseHandler {
	// Reference to the parent fragment that utilizes this handler
	final AccountTaoFragment owner;

	/**
	 * Constructor
	 * @param fragment The parent fragment that owns this handler
	 */
	AccountTaoHandler(AccountTaoFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		this.owner.onAccountsLoaded(data);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] data,
			Throwable error) {
		this.owner.showNetworkError();
	}
}
