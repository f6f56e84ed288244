/*
 * Handles the server reply to an account delete request started by a DeleteAccountListener. A
 * network failure or an unparseable body shows the network error toast. A reply whose result is
 * "1" shows a success toast, removes the account from the list reached through host.owner.owner
 * and refreshes it; any other result shows the delete failure toast.
 */
package com.renledex.adapter;

import com.renledex.R;
import com.renledex.bean.AccountBase;
import com.renledex.bean.StringResult;
import com.renledex.util.GsonUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class DeleteResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DeleteAccountListener host;
	private final AccountBase account;

	DeleteResultHandler(DeleteAccountListener deleteAccountListener,
			AccountBase account) {
		super();
		host = deleteAccountListener;
		this.account = account;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        ToastUtils.showToastRes(host.owner.owner.context, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    	// The bytes are decoded with the platform default charset before JSON parsing.
    	String content = new String(responseBody);
        StringResult result = GsonUtils.fromJson(content, StringResult.class);

        try {
            if (result != null) {
                // If the result field is null this throws; the catch below prints the exception
                // and no toast appears.
                if (result.getResult().equals("1")) {
                    // 删除成功，提示信息，并更新adapter
                	ToastUtils.showToastRes(host.owner.owner.context, R.string.delete_success);
                	// The account is removed before notifyDataSetChanged so that the refreshed
                	// list no longer draws its row.
                	host.owner.owner.accounts.remove(account);
                	host.owner.owner.notifyDataSetChanged();
                } else {
                	ToastUtils.showToastRes(host.owner.owner.context, R.string.delete_fail);
                }
            } else {
            	ToastUtils.showToastRes(host.owner.owner.context, R.string.network_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
