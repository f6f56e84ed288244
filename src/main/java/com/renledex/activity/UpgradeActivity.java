/*
 * Shows an upgrade prompt for the Upgrade passed in the intent, or finishes at once when nothing
 * newer exists. onCreate compares the installed version code with the server's and records in the
 * "isHaveUpgrade" cache preference whether a newer build exists. It also decides whether the
 * upgrade is forced, and only then inflates and fills the layout. onClick queues the download
 * through DownloadUtils, directly on Wi-Fi or after a confirm dialog on other networks. The back
 * key is consumed, so the prompt is left only through its buttons or a finish path.
 */
package com.renledex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.base.BaseActivity;
import com.renledex.bean.Upgrade;
import com.renledex.util.DownloadUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.NetworkUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

public class UpgradeActivity extends BaseActivity implements
		View.OnClickListener {

	private static final boolean DEBUG = RenledexApplication.DEBUG;

	private Upgrade upgrade;

	private TextView versionNameView;
	private TextView forceUpgradeView;
	private TextView versionTimeView;
	private TextView versionLogView;
	private Button confirmButton;
	private Button cancelButton;

	private String versionName;
	private String versionTime;
	private String versionLog;

	/**
	 * True when the check was started by the user, so a no-new-version toast is shown; otherwise
	 * the up-to-date case finishes silently.
	 */
	private boolean isNotify;

	/**
	 * Set when the server flags a forced upgrade or the installed build is older than the latest
	 * forced version; it hides the cancel button.
	 */
	private boolean forceUpgrade;

	private Context context;
	String downloadUrl;
	String picUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		upgrade = intent.getParcelableExtra("upgrade");
		isNotify = intent.getBooleanExtra("is_notify", false);
		try {
			// Any failure in this block lands in the catch below and closes the activity before
			// any layout is set: a missing package, a null upgrade extra, or a non-numeric code
			// string.
			int versionCode = getPackageManager().getPackageInfo("com.renledex", 0).versionCode;
			int appVersionCode = Integer.parseInt(upgrade.getAppVersionCode());
			int appForceUpgrade = Integer.parseInt(upgrade.getAppForceUpgrade());
			int appLatestForceUpgradeVersionCode = Integer.parseInt(upgrade.getAppLatestForceUpgradeVersionCode());
			// For example, with 10 installed and 12 on the server, "true" is stored and setup goes
			// on; with 10 or lower on the server, "false" is stored and the activity finishes.
			if (appVersionCode > versionCode) {
				PreferenceUtils.putCacheString(context, "isHaveUpgrade", "true");
			}else {
				PreferenceUtils.putCacheString(context, "isHaveUpgrade", "false");
				//为主动选择下载时提示
				if (isNotify) {
					ToastUtils.showToastRes(context, R.string.no_new_version);
				}
				finish();
				return;
			}
			// With 10 installed, a latest forced version of 11 forces the upgrade even when
			// appForceUpgrade is 0.
			if (appForceUpgrade == 1 || appLatestForceUpgradeVersionCode > versionCode) {
				forceUpgrade = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// The layout is set only after the checks, so the early finish paths never inflate views.
		setContentView(R.layout.activity_upgrade);
		versionNameView = (TextView) findViewById(R.id.version_name);
		forceUpgradeView = (TextView) findViewById(R.id.forceUpgrade);
		versionTimeView = (TextView) findViewById(R.id.versionTime);
		versionLogView = (TextView) findViewById(R.id.versionLog);
		confirmButton = (Button) findViewById(R.id.confirm_upgrade);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_upgrade);
		cancelButton.setOnClickListener(this);

		versionName = upgrade.getAppVersionName();
		downloadUrl = upgrade.getAppUrl();
		versionLog = upgrade.getAppVersionLog();
		versionTime = upgrade.getAppVersionTime();
		picUrl = upgrade.getAppPic();

		if (versionName != null) {
			versionNameView.setText(getString(R.string.new_version)
					+ versionName);
		} else {
			versionNameView.setText(R.string.new_version_null);
		}
		
		if (forceUpgrade) {
			forceUpgradeView.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
		}else {
			forceUpgradeView.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		}

		if (versionTime != null) {
			versionTimeView.setText(getString(R.string.version_time)
					+ versionTime);
		} else {
			versionTimeView.setText(R.string.version_time_null);
		}

		if (versionLog != null) {
			versionLogView.setText(versionLog);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_upgrade:
			// A null download URL just closes the prompt.
			if (downloadUrl != null) {
				String fileName = getResources().getString(R.string.app_name);
				final RenledexApplication application = (RenledexApplication) getApplicationContext();
				if (NetworkUtil.isNetworkAvailable(this)) {
					if (NetworkUtil.isWifiConnected(this)) {
						// On Wi-Fi the download is queued and the prompt closes without asking.
						DownloadUtils.enqueueDownload(this, downloadUrl, "0", picUrl, fileName);
						finish();
						// 用wifi
					} else {
					// 用其他网络 提示用户是否下载
						new AlertDialog.Builder(this)
							.setTitle(R.string.alert_title)
							.setMessage(R.string.download_confirm)
							.setPositiveButton(R.string.yes, new UpgradeConfirmListener(this, fileName))
							.setNegativeButton(R.string.no, new UpgradeCancelListener(this))
							.create()
							.show();
					}
				}else {
					// With no network the prompt stays open, so the user can try again.
					application.showToast(R.string.no_network_connection);
				}
				
			} else {
				finish();
			}
			break;
		case R.id.cancel_upgrade:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (DEBUG) {
			LogUtil.log("UpgradeActivity",
					"onKeyDown");
		}
		// Returning true consumes back in every case, forced or not.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (DEBUG) {
				LogUtil.log("UpgradeActivity",
						"KEYCODE_BACK");
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
