/*
 * Hosts one AppDetailFragment2, placed in fragmentLayout, and passes it the app id, app name and
 * tab index taken from the launching intent.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renledex.R;
import com.renledex.fragment.AppDetailFragment2;

public class AppDetailActivity extends FragmentActivity {

    AppDetailFragment2 detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.activity_appdetail);
	// The int extra "appId" comes first. The string "appIdNew" is parsed only when the int is
	// missing, so "42" gives 42, and an unparsable string leaves -1.
	int appId = getIntent().getIntExtra("appId", -1);

	String appIdString = getIntent().getStringExtra("appIdNew");
	if (appId == -1 && appIdString != null) {
	    try {
		appId = Integer.parseInt(appIdString);
	    } catch (Exception e) {

	    }
	}

	String appName = getIntent().getStringExtra("appName");
	// Tab 0 is used when the intent does not name one.
	int showtab = getIntent().getIntExtra("showtab", 0);
	FragmentManager fm = getSupportFragmentManager();
	detailFragment = new AppDetailFragment2();
	Bundle args = new Bundle();
	args.putInt("appId", appId);
	args.putString("appName", appName);
	args.putInt("showtab", showtab);
	detailFragment.setArguments(args);

	FragmentTransaction transaction = fm.beginTransaction();
	transaction
		.replace(R.id.fragmentLayout, detailFragment);
	transaction.commit();

    }

    @Override
    public void onBackPressed() {
	// Back first clears the fragment's pending reply target; only when there is none does it leave
	// the screen.
	if (detailFragment.getReplyTo() != null) {
	    detailFragment.clearReplyTo();
	} else {
	    super.onBackPressed();
	}
    }

}
