/*
 * Hosts a VisitorFragment for the user whose uid arrives in the launching intent, copying that uid
 * into the fragment's arguments.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.VisitorFragment;

public class RecentVisitorActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.visitor);
		String uid = getIntent().getStringExtra("uid");
		Fragment f = new VisitorFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		f.setArguments(args);
		// After recreation the fragment manager restores the earlier fragment by itself, so adding
		// again here would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();

	}
	
	

	
}
