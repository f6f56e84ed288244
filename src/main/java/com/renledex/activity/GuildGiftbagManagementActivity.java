/*
 * Hosts GuildGiftbagManagementFragment and passes the intent's "guild_id" extra on as its
 * argument.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildGiftbagManagementFragment;
import com.renledex.util.FragmentHelper;

public class GuildGiftbagManagementActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and title are set up before super.onCreate and setContentView run.
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_guild_giftbag_management);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		GuildGiftbagManagementFragment fragment = new GuildGiftbagManagementFragment();
		Bundle args = new Bundle();
		// If the extra is missing, the fragment receives null.
		args.putString("guild_id", getIntent().getStringExtra("guild_id"));
		fragment.setArguments(args);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}
}
