/*
 * Hosts GuildGiftbagSearchFragment and passes the intent's "game_name" extra on as its argument.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildGiftbagSearchFragment;
import com.renledex.util.FragmentHelper;

public class GuildGiftbagSearchActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and title are set up before super.onCreate and setContentView run.
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_giftbag_search);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		GuildGiftbagSearchFragment fragment = new GuildGiftbagSearchFragment();
		Bundle args = new Bundle();
		// If the extra is missing, the fragment receives null.
		args.putString("game_name", getIntent().getStringExtra("game_name"));
		fragment.setArguments(args);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}
}
