/*
 * Hosts GuildGiftbagInfoFragment and passes the intent's "ft_id" and "guild_id" extras on as
 * fragment arguments under the same keys.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildGiftbagInfoFragment;
import com.renledex.util.FragmentHelper;

public class GuildGiftbagInfoActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and title are set up before super.onCreate and setContentView run.
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_giftbag_info);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		GuildGiftbagInfoFragment fragment = new GuildGiftbagInfoFragment();
		Bundle args = new Bundle();
		// If an extra is missing, the fragment receives it as null.
		args.putString("ft_id", getIntent().getStringExtra("ft_id"));
		args.putString("guild_id", getIntent().getStringExtra("guild_id"));
		fragment.setArguments(args);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}

}
