/*
 * Hosts GuildPresidentGiftbagFragment as this screen's only content and passes it the intent's
 * guild_id extra as a fragment argument of the same name. initThemeAndTitle runs before
 * super.onCreate, and the fragment is swapped into R.id.fragment_item after the layout is set.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildPresidentGiftbagFragment;
import com.renledex.util.FragmentHelper;

public class GuildPresidentApplyGiftbagActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_guild_president_applyed_giftbag);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		
		GuildPresidentGiftbagFragment fragment = new GuildPresidentGiftbagFragment();
		Bundle bundle = new Bundle();
		// A missing extra gives null, which is still put into the bundle.
		String guildId = getIntent().getStringExtra("guild_id");
		bundle.putString("guild_id", guildId);
		fragment.setArguments(bundle);
		
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_item, false, null);
	}
	
}
