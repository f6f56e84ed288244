/*
 * Receives the result of the add-friend request. Both callbacks dismiss the progress dialog that
 * sendAddFriendRequest opened and can tell the user the outcome in a toast. On success the body is
 * decoded to text and parsed as JSON into ResultM, and its status picks the message.
 */
package com.renledex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.bean.ResultM;

import org.apache.http.Header;

class AddFriendResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	
	private final ProgressDialog progressDialog;
	
	private final Context context;

	AddFriendResponseHandler(ProgressDialog progressDialog, Context context) {
		this.progressDialog = progressDialog;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {

		// A failed request is logged, the dialog is dismissed and a toast is shown.
		LogUtil.info(AddFriendHelper.logTag, "onFailure statusCode " + statusCode);
		progressDialog.dismiss();
		Toast.makeText(context, R.string.add_fail, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		LogUtil.info(AddFriendHelper.logTag, "onSuccess statusCode " + statusCode);

		// Decoded with the platform default charset.
		String response = new String(responseBody);

		LogUtil.info(AddFriendHelper.logTag, "response " + response);

		ResultM resultM = GsonUtils.fromJson(response, ResultM.class);
		// Dismissed before the null check, so the dialog also closes when parsing yields null.
		progressDialog.dismiss();
		if (resultM != null) {
			
			// Status 0 shows add_fail, 1 shows addfriend_request and 2 shows already_attention;
			// any other status, like a null result, shows no toast at all.
			switch (resultM.getStatus()) {
			case 0:

				Toast.makeText(context, R.string.add_fail, Toast.LENGTH_SHORT).show();;

				break;
			case 1:

				Toast.makeText(context, R.string.addfriend_request, Toast.LENGTH_SHORT).show();;

				break;
			case 2:

				Toast.makeText(context, R.string.already_attention, Toast.LENGTH_SHORT).show();;
				break;
			default:
				break;
			}

		}
	}

}
