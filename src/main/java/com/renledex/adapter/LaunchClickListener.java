/*
 * When the launch text of an AppListAdapter row is tapped, launches the installed app by its
 * package name, also passing the row's name and the app id as a decimal string.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.bean.Appl;
import com.renledex.util.AppUtils;

class LaunchClickListener implements View.OnClickListener
{
  final AppListAdapter adapter;
  private final Appl appl;
  private final String name;
  private final int appId;

  LaunchClickListener(final AppListAdapter adapter, Appl installApp, String name, int appId){
    this.adapter = adapter;
	  this.appl = installApp;
	  this.name = name;
	  this.appId = appId;
  }

  @Override
  public void onClick(View v) {
    AppUtils.launchAppByPackage(adapter.context, appl.getAppPackageName(), name, new StringBuilder(String.valueOf(appId)).toString());
  }
}
