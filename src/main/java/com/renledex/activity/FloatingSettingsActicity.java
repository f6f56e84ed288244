/*
 * Lists the apps stored as JSON in the "installed_app_list" cache string, parses them with Gson
 * into a List, and shows them through FloatingSettingsAdapter.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.adapter.FloatingSettingsAdapter;
import com.renledex.base.BaseActivity;
import com.renledex.util.GsonUtils;
import com.renledex.util.PreferenceUtils;

import java.util.List;

public class FloatingSettingsActicity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floating_settings);
		setTitleText(R.string.floating_settings);

		String appListJson = PreferenceUtils.getCacheString(this, "installed_app_list");
		// The list is raw; its element type comes from GsonUtils.appBeanListType, and the adapter
		// receives whatever fromJson returns.
		List apps = (List) GsonUtils.fromJson(appListJson, GsonUtils.appBeanListType);

		FloatingSettingsAdapter adapter = new FloatingSettingsAdapter(this, apps);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
	}
}
