/*
 * Hosts GuildPrivilegeFragment in the R.id.fragment_item container and forwards the intent's
 * guild_id extra to it as an argument. As in the gift bag screen, the theme and title are set
 * before super.onCreate and the layout before the fragment is placed.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseActivity2;
import com.renledex.fragment.GuildPrivilegeFragment;
import com.renledex.util.FragmentHelper;

public class GuildPrivilegeActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_guild_privilege);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		GuildPrivilegeFragment fragment = new GuildPrivilegeFragment();
		Bundle bundle = new Bundle();
		// A missing extra gives null, which is still put into the bundle.
		String guildId = getIntent().getStringExtra("guild_id");
		bundle.putString("guild_id", guildId);
		fragment.setArguments(bundle);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_item, false, null);
	}

}
