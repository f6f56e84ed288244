/*
 * Collects the upgrade-check reply into a one-element array shared with UpgradeChecker and acts on
 * it once the request finishes. A parsed Upgrade opens the upgrade screen; otherwise a
 * network-error toast appears only for checks that showed a progress dialog, and that dialog is
 * dismissed here.
 */
package com.renledex.upgrade;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Upgrade;
import com.renledex.util.GsonUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class UpgradeCallback extends AsyncHttpResponseHandler {
	final UpgradeChecker owner;
	private final Upgrade[] result;
	private final boolean showNoUpgrade;

	UpgradeCallback(UpgradeChecker owner, Upgrade[] result,
			boolean showNoUpgrade) {
		this.owner = owner;
		this.result = result;
		this.showNoUpgrade = showNoUpgrade;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		result[0] = null;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (result[0] != null) {
			owner.openUpgradeActivity(result[0], showNoUpgrade);
		} else if (showNoUpgrade) {
			ToastUtils.showToastRes(owner.context, R.string.network_error);
		}
		if (showNoUpgrade && owner.progressDialog != null)
			owner.progressDialog.dismiss();

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		// If parsing yields null, onFinish handles it the same way as a network failure.
		result[0] = GsonUtils.fromJson(response, Upgrade.class);
	}
}
