/*
 * Shows a game list whose fragment depends on the "mode" extra. Mode 0 shows GameListFragment2
 * under the "playing" title. Modes 1 and 2 show UserGamesFragment, given the mode and the "uid"
 * extra as arguments, under the "playing" or "played" title. The fragment is added to the window
 * content only on first creation.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.GameListFragment2;
import com.renledex.fragment.UserGamesFragment;

public class GameListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int mode = intent.getIntExtra("mode", 0);
		Fragment fragment = null;

		switch (mode) {
		case 0:
			initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.playing_game);
			fragment = new GameListFragment2();
			break;
		case 1:
		case 2:
			if (mode == 1) {
				initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
						R.string.playing_game);
			} else {
				initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
						R.string.played_game);
			}
			String uid = intent.getStringExtra("uid");
			fragment = new UserGamesFragment();
			Bundle bundle = new Bundle();
			// The fragment receives the mode so it can tell playing from played games for this
			// uid.
			bundle.putInt("mode", mode);
			bundle.putString("uid", uid);
			fragment.setArguments(bundle);
			break;
		}
		FragmentManager manager = getSupportFragmentManager();
		// On recreation the fragment manager restores the earlier fragment, so adding it again
		// would duplicate it.
		if (savedInstanceState == null) {
			manager.beginTransaction().add(android.R.id.content, fragment)
					.commit();
		}
	}

}
