package com.renledex.fragment;

import com.renledex.R;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives the slide request result and passes the raw bytes to the fragment.
 */
class AccountQiangHandler extends AsyncHttpResponseHandler {
	// Reference to the parent fragment that created this handler
	final AccountQiangFragment owner;

	/**
	 * Constructor
	 * @param fragment The parent fragment that owns this handler
	 */
	AccountQiangHandler(AccountQiangFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Callback when the server has successfully returned a response.
	 * Logs the status code and hands the slides data to the fragment.
	 * 
	 * @param statusCode HTTP status code
	 * @param headers HTTP response headers
	 * @param data Response data as byte array
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		LogUtil.log("AccountQiangFragment", "onSuccess statusCode " + statusCode);
		// Unlike onFailure, this has no isAdded check before handing the data over.
		this.owner.parseSlides(data);
	}

	/**
	 * Callback when a network error has occurred.
	 * Shows a network error toast if the fragment is still attached to an activity.
	 * 
	 * @param statusCode HTTP status code
	 * @param headers HTTP response headers
	 * @param data Response data (may be null)
	 * @param error The error/exception that occurred
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] data,
			Throwable error) {
		// The toast needs an activity, so it is shown only while the fragment is attached.
		if (this.owner.isAdded()) {
			ToastUtils.showToastRes(this.owner.getActivity(), R.string.network_error);
		}
	}
}
