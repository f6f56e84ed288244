/*
 * Shows the user's friend screen by placing a new ContainerFragment, through FragmentHelper, into
 * the fragment_item container of the plain fragment layout.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.ContainerFragment;
import com.renledex.util.FragmentHelper;

public class FriendActivity extends BaseFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false,
				R.string.myfriend);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment);
		ContainerFragment containerFragment = new ContainerFragment();
		FragmentHelper.replaceFragment(getSupportFragmentManager(),
				containerFragment, R.id.fragment_item, false, null);

	}

}
