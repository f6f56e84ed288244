package com.renledex.fragment;

import android.view.View;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.util.ToastUtils;

import java.util.List;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles one page of the account list for AccountQiangFragment.
 */
class AccountListHandler extends AsyncHttpResponseHandler {
	// Reference to the parent fragment that utilizes this handler
	final AccountQiangFragment owner;

	/**
	 * Constructor
	 * @param fragment The parent fragment that owns this handler
	 */
	AccountListHandler(AccountQiangFragment fragment) {
		this.owner = fragment;
	}

	/**
	 * Callback when the server has successfully returned a response.
	 * Processes account list data based on the specified account type,
	 * updates the ListView adapter and handles loading states and pagination.
	 * 
	 * @param statusCode HTTP status code
	 * @param headers HTTP response headers
	 * @param data Response data as byte array, expected to contain JSON data
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		// Convert byte array to string
		String jsonString = new String(data);
		
		// Parse JSON data into a list of AccountBase objects using the type token
		List<AccountBase> accounts = this.owner.gson.fromJson(jsonString, this.owner.accountListType);
		
		// Proceed only if the fragment is still attached to an activity
		if (this.owner.isAdded()) {
			// Hide the loading footer view now that data has been received
			this.owner.footerView.setVisibility(View.GONE);
			
			// Check if we received any accounts in the response
			if (accounts == null || accounts.isEmpty()) {
				// Show "No more data" message
				Toast loadNone = Toast.makeText(this.owner.getActivity(),
						R.string.load_none,
						1000);
				// An empty or null page still resets loading and completes the refresh below.
				// advancePage gets 0 here and 1 after a filled page.
				loadNone.show();
				
				// Update page counter based on account type
				this.owner.advancePage(this.owner.accountType, 0, false);
			} else {
				// Hide empty state view
				this.owner.emptyView.setVisibility(View.GONE);
				
				// Filter accounts based on the account type
				accounts = this.owner.selectAccountList(this.owner.accountType, accounts, false);
				
				// The type's stored list, which now holds the new page, goes to the adapter
				this.owner.accountAdapter.setData(accounts);
				
				// Notify the adapter to update the ListView
				this.owner.accountAdapter.notifyDataSetChanged();
				
				// Update page counter based on account type
				this.owner.advancePage(this.owner.accountType, 1, false);
			}
			
			// Reset loading state
			this.owner.setLoading(false);
			
			// Complete the pull-to-refresh operation
			this.owner.refreshListView.onRefreshComplete();
		}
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
		// The error toast is shown only while attached, because getActivity is null after detach.
		if (this.owner.isAdded()) {
			ToastUtils.showToastRes(this.owner.getActivity(), R.string.network_error);
			this.owner.footerView.setVisibility(View.GONE);
			this.owner.setLoading(false);
			this.owner.refreshListView.onRefreshComplete();
		}
	}
}
