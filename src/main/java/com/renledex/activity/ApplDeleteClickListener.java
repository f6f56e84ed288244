/*
 * Confirm button of the Appl delete dialog. It posts the item's id to the delete URL from Config
 * while a progress dialog is shown. ApplDeleteResponseHandler receives that dialog and removes the
 * item from the activity's list on success.
 */
package com.renledex.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.Appl;
import com.renledex.config.Config;
import com.renledex.util.StringUtils;

class ApplDeleteClickListener implements View.OnClickListener {

	final FavouriteActivity activity;

	private final Appl appl;
	private final com.renledex.widget.ThemedDialog popup;

	ApplDeleteClickListener(FavouriteActivity activity, Appl appl, com.renledex.widget.ThemedDialog popup) {
		this.activity = activity;
		this.appl = appl;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		// An item without an id is not sent, so the click does nothing and the delete dialog stays
		// open.
		if(StringUtils.isEmpty(appl.getId())) return;
		final ProgressDialog progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.deleting));
		String url = Config.getDelNewsByIdUrl(activity);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("id", appl.getId());
		com.renledex.util.HttpUtils.sendRequest(url, params, new ApplDeleteResponseHandler(this, appl, progressDialog));
		// The delete popup is closed once the request is queued; the progress dialog stays open
		// until the response handler dismisses it.
		popup.dismiss();
	}

}
