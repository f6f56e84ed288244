/*
 * Shows an AppDetailFragment for one app and passes the intent's appId and appName through as
 * fragment arguments. The title is the appName, or a fixed game-detail string when that is
 * missing.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.AppDetailFragment;
import com.renledex.util.FragmentHelper;

public class ConsoleDetailActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		int theme = R.style.Theme_Sherlock_Light_Custom;
		String appName = getIntent().getStringExtra("appName");

		// TextUtils.isEmpty treats both null and "" as empty, so an absent appName extra falls
		// back to the string resource title.
		initThemeAndTitle(
				theme,
				true,
				false,
				TextUtils.isEmpty(appName) ? getString(R.string.text_console_game_detail)
						: appName);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		AppDetailFragment fragment = new AppDetailFragment();
		Bundle data = new Bundle();
		data.putString("appId", getIntent().getStringExtra("appId"));
		data.putString("appName", getIntent().getStringExtra("appName"));
		fragment.setArguments(data);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}

}
