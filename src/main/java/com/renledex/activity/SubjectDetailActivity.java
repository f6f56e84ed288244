/*
 * Shows the app list of one subject by hosting a SubjectAppListFragment in the activity's content
 * area, passing it the subject id read from the launching intent under AppUtils.subjectIdKey.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.fragment.SubjectAppListFragment;
import com.renledex.util.AppUtils;

public class SubjectDetailActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.subject);
		Intent intent = getIntent();
		String subjectId = intent.getStringExtra(AppUtils.subjectIdKey);

		Fragment fragment = new SubjectAppListFragment();
		Bundle args = new Bundle();
		args.putString(AppUtils.subjectIdKey, subjectId);
		fragment.setArguments(args);

		// The fragment is added only on a fresh start; after recreation the restored fragment is
		// kept, so a second copy is never stacked.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit(); // 使用当前Fragment的布局替代id_content的控件
	}
}
