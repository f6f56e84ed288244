/*
 * Hosts a GuildFragment in the shared fragment layout as the user's guild screen, with theme and
 * title set up before super.onCreate. replaceFragment runs on every creation, even when saved
 * state is restored.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildFragment;
import com.renledex.util.FragmentHelper;

public class UsrCenterGuildActivity extends BaseFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.text_usr_guild);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		GuildFragment fragment = new GuildFragment();
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_item, false, null);
	}
	
}
