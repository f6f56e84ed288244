/*
 * Click handler for a subscription switch in ApplAdapter. An app already in selectedApps is not
 * removed here but passed to showCloseConfirm; any other app is subscribed at once.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.bean.Appl;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.PreferenceUtils;

class SubscribeSwitchListener implements
		View.OnClickListener {
	final ApplAdapter adapter;
	private final Appl appl;
	private final ImageView switchView;

	SubscribeSwitchListener(
			ApplAdapter adapter, Appl appl,
			ImageView switchView) {
		this.adapter = adapter;
		this.appl = appl;
		this.switchView = switchView;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedApps.contains(appl)) {
			adapter.showCloseConfirm(switchView, appl);
		} else {
			// Subscribing sets the per-app flag to true, adds the app, and shows the open image.
			// It then saves the whole list as JSON and refreshes the rows.
			PreferenceUtils.putBooleanPref(adapter.context,
					"renledex_settings",
					"settings_subscribe_account_" + appl.getAppId(),
					true);
			adapter.selectedApps.add(appl);
			switchView.setImageResource(R.drawable.push_open);

			AndroidUtils.putRenledexString(adapter.context,
					"yuding_libao_open", GsonUtils
							.toJson(adapter.selectedApps,
									GsonUtils.applListType));
			adapter.notifyDataSetChanged();
		}
	}

}
