/*
 * Hosts a UserCenterFragment for the user whose "uid" comes in the launching intent, passing it on
 * unchanged as the fragment's "uid" argument. The fragment is added over android.R.id.content only
 * on first creation. After a recreate, the fragment manager restores the existing one, so a second
 * copy is not stacked.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.UserCenterFragment;
import com.renledex.util.LogUtil;

public class UserCenterActivity extends BaseFragmentActivity {

	private static final String TAG = LogUtil.makeLogTag(UserCenterActivity.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.details);
		Intent intent = getIntent();
		// May be null if the extra is absent; it is forwarded as it is.
		String uid = intent.getStringExtra("uid");
		
		Fragment fragment = new UserCenterFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		fragment.setArguments(args);
		
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commit();
	}
}
