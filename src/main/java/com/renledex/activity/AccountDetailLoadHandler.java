/*
 * Handles the HTTP reply for one account's details. On success it parses the JSON body into an
 * AccountBase, stores it on the activity with this handler's account id and status, and asks the
 * activity to show it. An unparseable body or an HTTP failure shows a loading-failed toast
 * instead.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class AccountDetailLoadHandler extends AsyncHttpResponseHandler {

    final AccountDetailActivity activity;
    /**
     * Stamped onto the parsed result after parsing, so the shown account carries the id it was
     * requested with.
     */
    private final String accountId;

    AccountDetailLoadHandler(final AccountDetailActivity activity, final String  accountId) {
        this.activity = activity;
        this.accountId = accountId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            LogUtil.log(AccountDetailActivity.TAG, "onSuccess statusCode " + statusCode);
            // Decoded with the platform default charset.
            String response = new String(responseBody);
        LogUtil.log(AccountDetailActivity.TAG, "response " + response);

        activity.accountBase = GsonUtils.fromJson(response, AccountBase.class);
        // A null parse leaves activity.accountBase null and returns early, so showAccountInfo runs
        // only with a parsed object.
        if (activity.accountBase == null) {
            ToastUtils.showToastRes(activity, R.string.loading_fail);
            return;
        }
        // Id and status are set before showAccountInfo so that it sees them.
        activity.accountBase.setAccountId(accountId);
        activity.accountStatus = activity.accountBase.getAccountStatus();
        activity.showAccountInfo();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(AccountDetailActivity.TAG, "onFailure statusCode " + statusCode);

        ToastUtils.showToastRes(activity, R.string.loading_fail);
    }
}
