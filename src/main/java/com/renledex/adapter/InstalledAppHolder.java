/*
 * Caches the views of one installed app row: the summary line, the update area with its download
 * button, and the collapsible action panel with detail, uninstall and launch buttons. The
 * listeners collapse the row through popupPanel and arrow.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class InstalledAppHolder {
	final InstalledAppAdapter adapter;
	public View root;
	public ImageView icon;
	public TextView name;
	public TextView version;
	public TextView size;
	public ImageView arrow;
	// 可更新显示项
	public View operateArea;
	public TextView downloadButton;
	public View popupPanel;
	public TextView detailButton;
	public TextView uninstallButton;
	public TextView launchButton;

	InstalledAppHolder(InstalledAppAdapter installedAppAdapter) {
		super();
		adapter = installedAppAdapter;
	}
}
