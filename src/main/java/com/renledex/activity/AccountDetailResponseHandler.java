/*
 * Handles the asynchronous HTTP reply for an account detail request by parsing the JSON body into
 * an AccountDetail and writing the result into the owning AccountDetailActivity's package-visible
 * fields and views. A failed request, a null parse or a blank account type each end with the empty
 * text shown. Only a non-empty type fills the detail views, stores the bean on the activity and
 * starts its cursor loader. Both callbacks end by hiding the loading progress layout.
 */
package com.renledex.activity;

import android.text.Html;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.AccountDetail;
import com.renledex.bean.Application;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;

import org.apache.http.Header;

class AccountDetailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AccountDetailActivity activity;
	AccountDetailResponseHandler(AccountDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		LogUtil.log(AccountDetailActivity.TAG, "onFailure statusCode " + statusCode);
		activity.emptyText.setVisibility(View.VISIBLE);
		activity.application.showToast(R.string.network_error);
		activity.loadingProgressLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		LogUtil.log(AccountDetailActivity.TAG, "onSuccess statusCode " + statusCode);
		// new String(byte[]) decodes the body with the platform default charset.
		String result = new String(responseBody);
		LogUtil.log(AccountDetailActivity.TAG, "response " + result);
		AccountDetail accountDetail = GsonUtils.fromJson(result, AccountDetail.class);
		if (accountDetail != null) {
			// The account type must be non-empty here and numeric further down, because it is
			// parsed with Integer.parseInt before showAccountType.
			if (!StringUtils.isEmpty(accountDetail.getAccountType())) {
				activity.emptyText.setVisibility(View.GONE);
				activity.accountDetail = accountDetail;
				activity.accountDetailLayout.setVisibility(View.VISIBLE);
				activity.appStatusLayout.setVisibility(View.VISIBLE);
				activity.initCursorLoader();
				activity.accountContentText.setText(Html.fromHtml(activity.accountDetail.getAccountContent()));
				activity.accountTimeText.setText(activity.accountDetail.getAccountTime());
				activity.accountType = Integer.parseInt(activity.accountDetail.getAccountType());
				activity.showAccountType(activity.accountType);
				// The launch button label is only changed when the activity has no installed
				// package recorded; otherwise it keeps its current text.
				if (activity.installedPackage == null) {
					String appUrl = activity.accountDetail.getAppUrl();
					
					// A URL counts as a download only if it starts with Application.BASE_URL and
					// has something after that prefix. A null URL, a bare base URL or a foreign
					// URL gets the prediction label and the not-download background.
					if (appUrl != null && appUrl.startsWith(Application.BASE_URL) && appUrl.length() > Application.BASE_URL_LENGTH) {
						activity.launchGameButton.setText(R.string.download_game);
					}else {
						activity.launchGameButton.setText(R.string.prediction);
						activity.launchGameButton.setBackgroundResource(R.drawable.not_big_download_bg);
					}
				}
			}
			else {
				activity.emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.application.showToast(R.string.network_error);
		}
		// Reached on every success path, so the progress layout is hidden whether or not details
		// were shown.
		activity.loadingProgressLayout.setVisibility(View.GONE);
	}
}
