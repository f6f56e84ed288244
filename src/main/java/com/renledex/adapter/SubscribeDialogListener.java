/*
 * Positive-button handler for ApplAdapter's unsubscribe confirmation. It toggles the app's
 * membership in the shared selectedApps list and updates the switch image. It then saves the whole
 * list as JSON under "yuding_libao_open" and calls notifyDataSetChanged so every row reads
 * membership again.
 */
package com.renledex.adapter;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.renledex.R;
import com.renledex.bean.Appl;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.PreferenceUtils;

class SubscribeDialogListener implements DialogInterface.OnClickListener {
	final ApplAdapter adapter;
	private final Appl appl;
	private final ImageView switchView;
	
	SubscribeDialogListener(
			ApplAdapter adapter, Appl appl,
			ImageView switchView) {
		this.adapter = adapter;
		this.appl = appl;
		this.switchView = switchView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the removal branch clears the per-app "settings_subscribe_account_" flag for this
		// app id; the add branch leaves that preference as it is.
		if (adapter.selectedApps.contains(appl)) {
			PreferenceUtils.putBooleanPref(adapter.context,
					"renledex_settings",
					"settings_subscribe_account_" + appl.getAppId(),
					false);
			adapter.selectedApps.remove(appl);
			switchView.setImageResource(R.drawable.push_close);
		} else {
			adapter.selectedApps.add(appl);
			switchView.setImageResource(R.drawable.push_open);
		}
		
		AndroidUtils.putRenledexString(adapter.context,
				"yuding_libao_open",
				GsonUtils.toJson(adapter.selectedApps,
						GsonUtils.applListType));
		adapter.notifyDataSetChanged();
	}

}
