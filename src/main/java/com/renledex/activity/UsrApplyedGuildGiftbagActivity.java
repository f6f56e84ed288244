/*
 * Shows the user's applied guild gift bags by placing a GuildGiftbagFragment into the shared
 * fragment layout. Theme and title are set up before super.onCreate, and the fragment is replaced
 * on every creation, including after a recreate.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildGiftbagFragment;
import com.renledex.util.FragmentHelper;

public class UsrApplyedGuildGiftbagActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.text_guild_applyed_giftbag);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), new GuildGiftbagFragment(), R.id.fragment_item, false, null);
	}
	
}
