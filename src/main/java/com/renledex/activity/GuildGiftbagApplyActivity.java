/*
 * Hosts GuildGiftbagApplyFragment and passes the intent's "ft_id" extra on as the fragment's only
 * argument.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GuildGiftbagApplyFragment;
import com.renledex.util.FragmentHelper;

public class GuildGiftbagApplyActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme and title are set up before super.onCreate and setContentView run.
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.text_giftbag_apply);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);

		GuildGiftbagApplyFragment fragment = new GuildGiftbagApplyFragment();
		Bundle args = new Bundle();
		// If the extra is missing, the fragment receives null.
		args.putString("ft_id", getIntent().getStringExtra("ft_id"));

		fragment.setArguments(args);
		FragmentHelper.replaceFragment(getSupportFragmentManager(), fragment,
				R.id.fragment_item, false, null);
	}

}
