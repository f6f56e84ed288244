/*
 * Hosts UsrGuildGiftbagFragment and passes the intent's "guild_id" and "appId" extras on as
 * fragment arguments under the same keys.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.UsrGuildGiftbagFragment;
import com.renledex.util.FragmentHelper;

public class GuildGiftbagActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and title are set up before super.onCreate and setContentView run.
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_usr_guild_giftbag);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		UsrGuildGiftbagFragment fragment = new UsrGuildGiftbagFragment();
		
		Bundle args = new Bundle();
		// If an extra is missing, the fragment receives it as null.
		args.putString("guild_id", getIntent().getStringExtra("guild_id"));
		args.putString("appId", getIntent().getStringExtra("appId"));
		fragment.setArguments(args);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}

}
