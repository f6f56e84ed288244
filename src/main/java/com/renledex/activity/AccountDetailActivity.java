/*
 * Shows one game account and lets the user reserve it, grab or fetch its number, copy the
 * credentials, and launch or download the game. onCreate binds views and opens the shared download
 * cursor. With status 5 it asks the server for the account by id; otherwise it reads intent extras
 * and calls showAccountInfo, which sends a detail request and sets the main button from
 * accountStatus. Button clicks go through onClick to network requests whose handlers hold this
 * activity. onLoadFinished matches installed apps by label into gamePIs and then calls
 * refreshDownloadState, which draws download progress from downloadCursor.
 */
package com.renledex.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountDetail;
import com.renledex.bean.GamePI;
import com.renledex.config.Config;
import com.renledex.provider.App;
import com.renledex.providers.AppProvider;
import com.renledex.providers.DownloadQuery;
import com.renledex.util.AppUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LogUtil;
import com.renledex.util.PackageUtils;
import com.renledex.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

/**
 * Implements LoaderCallbacks for the App table loader started by initCursorLoader, and
 * OnClickListener for the buttons registered in bindViews.
 */
public class AccountDetailActivity extends BaseFragmentActivity implements
	LoaderCallbacks<Cursor>, View.OnClickListener {

    static final String TAG = LogUtil.makeLogTag(AccountDetailActivity.class);

    View accountDetailLayout;

    View loadingProgressLayout;

    /**
     * Progress overlay shown while a reserve, grab or fetch request is running; grabAccountNumber
     * hides it again when building its request throws.
     */
    View getNumberProgressLayout;

    TextView getNumberTip;

    private ImageView appPicView;

    private TextView accountNameView;

    /**
     * Made visible only for accountStatus 0, where the number row is hidden instead.
     */
    private View accountReserveLayout;

    private View accountNumberLayout;

    private View accountPasswordLayout;

    TextView accountNumberText;

    TextView accountPasswordText;

    private View accountTimeLayout;

    TextView accountTimeText;

    private TextView accountTipText;

    TextView accountContentText;

    /**
     * Its label and enabled state come from accountStatus in showAccountInfo; it is hidden once a
     * number has been passed in, and the copy and activate buttons take its place.
     */
    Button getAccountNumberButton;

    Button copyAccountButton;

    Button activateAccountButton;

    Button continueTaoAccountButton;

    TextView launchGameButton;

    TextView emptyText;

    private TextView appProgressText;

    private ProgressBar appProgressBar;

    private TextView downloadText;

    private View pauseLayout;

    private View cancelLayout;

    /**
     * Shared universal-image-loader instance; showAccountInfo uses it to fill appPicView from the
     * account's picture URL.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Button appDetailButton;

    View appStatusLayout;

    private TextView accountTypeText;

    RenledexApplication application;

    /**
     * Supplies the account id, app name, app id and picture for most methods, so it must be set
     * before showAccountInfo or any click runs.
     */
    AccountBase accountBase;

    /**
     * refreshDownloadState draws nothing while this is null.
     */
    AccountDetail accountDetail;

    /**
     * Read from the "accountStatus" extra, or -1 when the extra is missing. 0 reserves or cancels,
     * 1 grabs, 2 fetches, 3 and 4 disable the button, and 5 means only an id was passed.
     */
    int accountStatus;

    /**
     * Value 4 means the credentials include a password: showAccountType then reveals the password
     * row, and copyAccountInfo copies number and password together.
     */
    int accountType;

    String accountNumber;

    String accountPassword;

    private String appName;

    private ImageView pauseImage;

    private View appProgressLayout;

    /**
     * Set false while a download is running, paused, failed or waiting to be installed; set true
     * when there is nothing to download or the game can be launched.
     */
    private boolean launchable = true;

    /**
     * True when the account is already reserved, so the main button cancels the reservation
     * instead of making one.
     */
    boolean accountReserveStatus;

    private PackageManager packageManager;

    /**
     * Found by matching the app's display label. launchGame opens the download dialog when this is
     * null.
     */
    PackageInfo installedPackage;

    /**
     * Filled by onLoadFinished with installed packages whose label equals appName. activateAccount
     * launches the first entry, and a non-empty list switches the download button to "launch".
     */
    List<GamePI> gamePIs = new LinkedList<GamePI>();

    /**
     * Number and password joined by the first space, as passed in the "accountNumber" extra; null
     * when the extra is absent.
     */
    private String accountNumberAndPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The title starts empty because showAccountInfo sets it to the app name later.
	initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, "");
	setContentView(R.layout.activity_account_detail);

	// Must run before showAccountInfo and before any click, since those write to the bound view
	// fields.
	bindViews();

	application = (RenledexApplication) getApplicationContext();
	packageManager = getPackageManager();
	downloadManager = new AppProvider(getContentResolver(),
		getPackageName());

	// setOnlyIncludeVisibleInDownloadsUi(false) returns every download, not only visible ones. The
	// cursor may be null, so every later use checks it first.
	DownloadQuery query = new DownloadQuery().setOnlyIncludeVisibleInDownloadsUi(false);
	// Every later use checks downloadCursor for null, because this query can return null.
	downloadCursor = downloadManager.queryDownloads(query);
	if (downloadCursor != null) {
	    // Ties the cursor to the activity's lifecycle, so it does not have to be closed by hand.
	    startManagingCursor(downloadCursor);
	}

	Intent intent = getIntent();

	accountStatus = intent.getIntExtra("accountStatus", -1);

	// Status 5 carries only an id, so the account base is requested from the server, and the
	// handler gets this activity and the id.
	if (accountStatus == 5) {
	    String accountId = intent.getStringExtra("accountId");

	    loadAccountBase(accountId);
	} else {
	    accountNumberAndPassword = intent.getStringExtra("accountNumber");
	    accountReserveStatus = intent.getBooleanExtra(
		    "accountReserveStatus", false);

	    // showAccountInfo reads accountBase at once, so this extra must be present on this path.
	    accountBase = intent.getParcelableExtra("accountInfo");

	    showAccountInfo();
	}
    }

    /**
     * loading account info, by request API
     * 
     * @param accountId
     */
    private void loadAccountBase(final String accountId) {
	AsyncHttpClient client = HttpUtils.getClient();

	String accountBaseByIdUrl = Config.getAccountBaseByIdUrl(this);
	RequestParams params = new RequestParams();
	params.put("accountId", accountId);

	// Posts through the shared client directly, unlike the other requests, which use
	// HttpUtils.sendRequest.
	client.post(accountBaseByIdUrl, params, new AccountDetailLoadHandler(
		this,
		accountId));
    }

    /**
     * show account info
     */
    final void showAccountInfo() {
	// Cached so that onLoadFinished can compare installed app labels against it.
	appName = accountBase.getAppName();
	accountNameView.setText(accountBase.getAccountName());
	setTitleText(accountBase.getAppName());

	// set account detail
	String accountDetailUrl = Config.getAccountDetailUrl(this);
	RequestParams params = new RequestParams();
	params.put("accountId", accountBase.getAccountId());
	// The detail response arrives asynchronously; the rest of the view setup below does not wait
	// for it.
	HttpUtils.sendRequest(accountDetailUrl, params,
		new AccountDetailResponseHandler(this));

	// set app picture
	imageLoader.displayImage(accountBase.getAppPic(), appPicView,
		ImageOptionsHolder.createDisplayOptions(R.drawable.app_pic_default));

	installedPackage = AppUtils.getPackageInfoByLabel(this, accountBase
		.getAppName());

	// Any status not listed here, such as -1, leaves the button with its layout defaults.
	switch (accountStatus) {
	    case 0:
		// An account that is already reserved shows the cancel label, and getAccountNumber then
		// opens showReserveDialog.
		if (accountReserveStatus) {
		    getAccountNumberButton
			    .setText(R.string.cancel_reserve);
		} else {
		    getAccountNumberButton.setText(R.string.account_status_0);
		}
		accountTipText.setText(R.string.account_tip_0);
		accountNumberLayout.setVisibility(View.GONE);
		accountReserveLayout.setVisibility(View.VISIBLE);
		break;
	    case 1:
		getAccountNumberButton.setText(R.string.account_status_1);
		accountTipText.setText(R.string.account_tip_1);
		accountTimeLayout.setVisibility(View.VISIBLE);
		break;
	    case 2:
		getAccountNumberButton.setText(R.string.account_status_2);
		accountTipText.setText(R.string.account_tip_2);
		break;
	    case 3:
		getAccountNumberButton.setText(R.string.account_status_3);
		// Statuses 3 and 4 only show a label: the disabled button cannot reach getAccountNumber.
		getAccountNumberButton.setEnabled(false);
		accountTipText.setVisibility(View.GONE);
		break;
	    case 4:
		getAccountNumberButton.setText(R.string.account_status_4);
		getAccountNumberButton.setEnabled(false);
		accountTipText.setVisibility(View.GONE);
		break;
	}

	// only when the account number was passed in
	if (accountNumberAndPassword != null) {
	    // The string is split at the first space. For example, "user01 pass 9" gives number
	    // "user01" and password "pass 9".
	    int index = accountNumberAndPassword.indexOf(" ");
	    // With no space, the whole string is the number and accountPassword stays null.
	    if (index == -1) {
		accountNumber = accountNumberAndPassword;
		accountNumberText.setText(accountNumberAndPassword);
	    } else {
		accountNumber = accountNumberAndPassword.substring(0, index);
		accountPassword = accountNumberAndPassword.substring(index + 1);
		accountNumberText.setText(accountNumberAndPassword.substring(0,
			index));
		accountPasswordText.setText(accountNumberAndPassword.substring(
			index + 1,
			accountNumberAndPassword.length()));
	    }

	    getAccountNumberButton.setVisibility(View.GONE);
	    copyAccountButton.setVisibility(View.VISIBLE);
	    activateAccountButton.setVisibility(View.VISIBLE);
	}
    }

    private void bindViews() {

	accountDetailLayout = findViewById(R.id.accountDetail);
	loadingProgressLayout = findViewById(R.id.loadingProgress);
	getNumberProgressLayout = findViewById(R.id.getNumberProgress);
	getNumberTip = (TextView) findViewById(R.id.getNumberTip);

	appPicView = (ImageView) findViewById(R.id.appPic);
	accountNameView = (TextView) findViewById(R.id.accountName);

	accountReserveLayout = findViewById(R.id.accountReserveLayout);

	accountNumberLayout = findViewById(R.id.accountNumberLayout);
	// accountTypeText is bound to the view with id accountNumberText, and showAccountType writes
	// the type label there.
	accountTypeText = (TextView) findViewById(R.id.accountNumberText);

	accountNumberText = (TextView) findViewById(R.id.accountNumber);

	accountPasswordLayout = findViewById(R.id.accountPasswordLayout);
	accountPasswordText = (TextView) findViewById(R.id.accountPassword);

	appDetailButton = (Button) findViewById(R.id.app_detail);

	getAccountNumberButton = (Button) findViewById(R.id.getAccountNumber);
	copyAccountButton = (Button) findViewById(R.id.copyAccount);
	activateAccountButton = (Button) findViewById(R.id.activateAccount);
	continueTaoAccountButton = (Button) findViewById(R.id.continueTaoAccount);

	accountTimeLayout = findViewById(R.id.accountTimeLayout);
	accountTimeText = (TextView) findViewById(R.id.accountTime);
	accountTipText = (TextView) findViewById(R.id.accountTip);

	accountContentText = (TextView) findViewById(R.id.accountContent);
	launchGameButton = (TextView) findViewById(R.id.launchGame);

	emptyText = (TextView) findViewById(R.id.empty);

	appStatusLayout = findViewById(R.id.app_status);
	downloadText = (TextView) findViewById(R.id.download_tv);
	appProgressLayout = findViewById(R.id.app_progress_rl);
	pauseLayout = findViewById(R.id.pause_ll);
	pauseImage = (ImageView) findViewById(R.id.pause_iv);
	cancelLayout = findViewById(R.id.cancel_ll);
	appProgressBar = (ProgressBar) findViewById(R.id.app_progress);
	appProgressText = (TextView) findViewById(R.id.app_progress_tv);

	getAccountNumberButton.setOnClickListener(this);
	copyAccountButton.setOnClickListener(this);
	activateAccountButton.setOnClickListener(this);
	continueTaoAccountButton.setOnClickListener(this);
	launchGameButton.setOnClickListener(this);
	appDetailButton.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
	MobclickAgent.onPause(this);
	if (downloadCursor != null) {
	    // The observer is unregistered while the activity is paused and registered again in
	    // onResume, so registrations stay balanced.
	    downloadCursor.unregisterContentObserver(downloadObserver);
	}
	super.onPause();
    }

    @Override
    protected void onResume() {
	MobclickAgent.onResume(this);
	if (downloadCursor != null) {
	    downloadCursor.registerContentObserver(downloadObserver);
	}
	super.onResume();
    }

    /**
     * Only type 4 reveals the password row. Types outside 1 to 5 leave the label unchanged.
     */
    void showAccountType(int accountType) {
	switch (accountType) {
	    case 1:
		accountTypeText.setText(R.string.account_type_1);
		break;
	    case 2:
		accountTypeText.setText(R.string.account_type_2);
		break;
	    case 3:
		accountTypeText.setText(R.string.account_type_3);
		break;
	    case 4:
		accountTypeText.setText(R.string.account_type_4);
		accountPasswordLayout.setVisibility(View.VISIBLE);
		break;
	    case 5:
		accountTypeText.setText(R.string.account_type_5);
		break;
	}
    }

    private void copyAccountInfo() {
	// Type 4 copies "number password" joined by one space, the same format the extra arrived in;
	// other types copy the number alone.
	if (accountType == 4) {
	    AppUtils.copyToClipboard(AccountDetailActivity.this,
		    accountNumber + " " + accountPassword);
	} else {
	    AppUtils.copyToClipboard(AccountDetailActivity.this, accountNumber);
	}
	application.showToast(R.string.copy_account_tip);
    }

    private void getAccountNumber() {
	// Chooses the request from accountStatus. Status 2 shows progress here, while grab shows it
	// inside grabAccountNumber, and statuses 3 to 5 do nothing.
	if (accountStatus == 1) {
	    grabAccountNumber();
	} else if (accountStatus == 2) {
	    getNumberProgressLayout.setVisibility(View.VISIBLE);
	    getNumberTip.setText(R.string.account_status_2_ing);
	    fetchTaoAccountNumber(accountBase.getAccountId());
	} else if (accountStatus == 0) {
	    if (accountReserveStatus) {
		// 取消预约
		showReserveDialog();
	    } else {
		SharedPreferences renledexSharedPreferences = getSharedPreferences(
			"renledex",
			Context.MODE_PRIVATE);
		// 预约
		getNumberProgressLayout.setVisibility(View.VISIBLE);
		getNumberTip.setText(R.string.account_status_0_ing);
		// The UUID is read from the "renledex" preferences and is sent empty if none was stored. The
		// reserve flag is sent as the string "true".
		reserveAccount(
			renledexSharedPreferences.getString("UUID", ""),
			accountBase.getAccountId(),
			"true",
			AppUtils.getDeviceId(this));
	    }
	}
    }

    /**
     * Also called directly by the continueTaoAccount button, which does not show the progress
     * overlay.
     */
    private void fetchTaoAccountNumber(String accountId) {
	String taoAccountNumberUrl = Config.getTaoAccountNumberUrl(this);
	RequestParams params = new RequestParams();
	// uid and username are sent empty, as in grabAccountNumber and reserveAccount.
	params.put("uid", "");
	params.put("username", "");
	params.put("accountId", accountId);
	HttpUtils.sendRequest(taoAccountNumberUrl, params,
		new AccountDetailHandler(this));
    }

    private void activateAccount() {
	// Copies the credentials first, so they are on the clipboard when the game opens.
	copyAccountInfo();

	try {
	    // With no matched package, for example before onLoadFinished has run, only the copy
	    // happens.
	    if (gamePIs.size() > 0) {
		AppUtils.launchAppByPackage(AccountDetailActivity.this,
			gamePIs.get(0).getPackageInfo().packageName,
			accountBase.getAppName(),
			accountBase.getAppId());
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    application.showToast(R.string.data_error);
	}
    }

    private void launchGame() {
	// An installed game gets the credentials copied and is launched; otherwise the user is offered
	// the download dialog.
	if (installedPackage != null) {
	    copyAccountInfo();
	    AppUtils.launchApp(this,
		    installedPackage,
		    accountBase.getAppId(),
		    accountBase.getAppName());
	} else {
	    showDownloadDialog();
	}
    }

    private void openAppDetail() {
	try {
	    String appId = accountBase.getAppId();
	    String appName = accountBase.getAppName();
	    // An empty app id does nothing. A non-numeric id makes parseInt throw, and the catch shows
	    // the data_error toast.
	    if (!StringUtils.isEmpty(appId)) {
		Intent intent = new Intent(this, AppDetailActivity.class);
		// Passed as an int, because AppDetailActivity reads "appId" with getIntExtra.
		intent.putExtra("appId", Integer.parseInt(appId));
		intent.putExtra("appName", appName);
		startActivity(intent);
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    application.showToast(R.string.data_error);
	}
    }

    /**
     * 抢小号的网络请求
     */
    private void grabAccountNumber() {
	try {
	    // getDeviceId throws a SecurityException without the phone-state permission. The catch
	    // below handles it, and the progress overlay is shown only after this call succeeds.
	    String deviceId = ((TelephonyManager) getSystemService(
		    Context.TELEPHONY_SERVICE))
		    .getDeviceId();
	    getNumberProgressLayout.setVisibility(View.VISIBLE);
	    getNumberTip.setText(R.string.account_status_1_ing);

	    String qiangAccountNumberUrl = Config.getQiangAccountNumberUrl(this);

	    RequestParams params = new RequestParams();
	    params.put("uid", "");
	    params.put("username", "");
	    params.put("accountId", accountBase.getAccountId());
	    params.put("deviceId", deviceId);

	    HttpUtils.sendRequest(
		    qiangAccountNumberUrl,
		    params,
		    new AccountDetailLoadHandler2(this));
	} catch (Exception e) {
	    e.printStackTrace();
	    getNumberProgressLayout.setVisibility(View.GONE);
	    application.showToast(R.string.data_error);
	}
    }

    /**
     * reserve is sent as a string. getAccountNumber passes "true" together with the stored UUID
     * and the device id from AppUtils.
     */
    void reserveAccount(String uuid, String accountId, String reserve,
	    String deviceId) {
	final String reserveAccountUrl = Config.getReserveAccountUrl(this);
	RequestParams params = new RequestParams();
	params.put("uid", "");
	params.put("username", "");
	params.put("uuid", uuid);
	params.put("accountId", accountId);
	params.put("reserve", reserve);
	params.put("deviceId", deviceId);
	HttpUtils.sendRequest(reserveAccountUrl, params,
		new AccountDetailResponseHandler2(this));
    }

    /**
     * Asks for confirmation before cancelling a reservation; both buttons use listeners that hold
     * this activity.
     */
    private void showReserveDialog() {
	AlertDialog dialog = new AlertDialog.Builder(AccountDetailActivity.this)
		.setTitle(R.string.alert_title)
		.setMessage(R.string.reserve_alert)
		.setPositiveButton(
			R.string.positive_button,
			new AccountBindConfirmListener(this))
		.setNegativeButton(
			R.string.negative_button,
			new CancelDialogListener(this))
		.show();
    }

    /**
     * Shown by launchGame when no installed package matches the app name.
     */
    private void showDownloadDialog() {
	AlertDialog dialog = new AlertDialog.Builder(AccountDetailActivity.this)
		.setTitle(R.string.alert_title)
		.setMessage(R.string.download_alert)
		.setPositiveButton(
			R.string.positive_button,
			new AppInfoClickListener(this))
		.setNegativeButton(
			R.string.negative_button,
			new DismissDialogListener2(this))
		.show();
    }

    @Override
    public void onClick(View view) {

	switch (view.getId()) {
	    case R.id.app_detail:
		openAppDetail();
		break;
	    case R.id.getAccountNumber:
		getAccountNumber();
		break;
	    case R.id.copyAccount:
		copyAccountInfo();
		break;
	    case R.id.activateAccount:
		activateAccount();
		break;
	    case R.id.continueTaoAccount:
		fetchTaoAccountNumber(accountBase.getAccountId());
		break;
	    case R.id.launchGame:
		launchGame();
		break;
	    case R.id.backButton:
		this.finish();
		break;
	}
    }

    @Override
    public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
	// Loads every row of the App table with no selection or sort. The loader id 1 comes from
	// initCursorLoader.
	return new CursorLoader(this, App.CONTENT_URI, App.APP_PROJECTION,
		null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
	// Cleared first so that a reload does not add duplicates. An empty cursor leaves the list
	// empty, but the download state is still refreshed.
	gamePIs.clear();
	if (cursor.moveToFirst()) {
	    // The installed apps are fetched once per load, not once per row.
	    List<PackageInfo> installedUserApps = PackageUtils
		    .getInstalledUserApps(this);

	    int appIdIndex = cursor.getColumnIndex("appId");

	    do {
		String appId = cursor.getString(appIdIndex);

		// Every row is compared with the same appName. So if one installed app matches, each row
		// adds that package with its own appId: three rows give three entries.
		for (PackageInfo packageInfo : installedUserApps) {
		    if (packageInfo.applicationInfo.loadLabel(packageManager)
			    .toString().equals(appName)) {
			GamePI gameInstalled = new GamePI(appId, packageInfo);
			gamePIs.add(gameInstalled);
			// Stops at the first label match, so each row adds at most one entry.
			break;
		    }
		}
	    } while (cursor.moveToNext());
	}
	refreshDownloadState();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {

    }

    /**
     * Rebuilds the download area from accountDetail's app URL, downloadCursor and gamePIs. It can
     * run repeatedly, because each call resets visibility, text and listeners.
     */
    public void refreshDownloadState() {
	LogUtil.log(TAG, "accountDetail " + accountDetail);
	if (accountDetail != null) {
	    String appUrl = accountDetail.getAppUrl();
	    String appName = accountBase.getAppName();

	    // An empty app URL shows a disabled "no download" label.
	    if (appUrl.length() == 0) {
		launchable = true;
		appProgressLayout.setVisibility(View.GONE);
		downloadText.setVisibility(View.VISIBLE);
		downloadText.setEnabled(false);
		downloadText.setText(R.string.noDownload);
		downloadText.setBackgroundResource(R.drawable.button_bg_selector);
	    } else {

		downloadText.setEnabled(true);

		// The column reads below use the cursor's current row, so they rely on containsCursorUri
		// leaving the cursor on the matching download.
		if (AppUtils.containsCursorUri(downloadCursor, appUrl)) {
		    int downloadIdIndex = downloadCursor
			    .getColumnIndexOrThrow(DownloadManager.COLUMN_ID);
		    int downloadStatusIndex = downloadCursor
			    .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
		    int fileUriIndex = downloadCursor
			    .getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);

		    long downloadId = downloadCursor.getLong(downloadIdIndex);
		    int status = downloadCursor.getInt(downloadStatusIndex);
		    String fileUri = downloadCursor.getString(fileUriIndex);
		    appProgressLayout.setVisibility(View.VISIBLE);
		    downloadText.setVisibility(View.GONE);
		    int downloadTotalSizeIndex = downloadCursor
			    .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
		    int downloadCurrentSizeIndex = downloadCursor
			    .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
		    long downloadTotalSize = downloadCursor
			    .getLong(downloadTotalSizeIndex);
		    long downloadCurrentSize = downloadCursor
			    .getLong(downloadCurrentSizeIndex);
		    // The result is shown both on the bar and as text with a percent sign added, so 25
		    // becomes "25%".
		    int progress = AppUtils.calculatePercent(downloadTotalSize,
			    downloadCurrentSize);

		    appProgressBar.setProgress(progress);
		    appProgressText.setText(progress + "%");

		    // Statuses not listed here, such as pending, leave the pause icon and launchable
		    // unchanged.
		    switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
			    showInstallOrLaunch(appName, fileUri);
			    break;

			case DownloadManager.STATUS_FAILED:
			    showDownloadFailed(downloadId);
			    break;
			case DownloadManager.STATUS_PAUSED:
			    launchable = false;
			    pauseImage.setImageResource(R.drawable.sw_start_n);
			    break;
			case DownloadManager.STATUS_RUNNING:
			    launchable = false;
			    pauseImage.setImageResource(R.drawable.sw_pause_n);
			    break;
		    }
		    // Both listeners are rebuilt on each refresh with the status and id read now, so they
		    // act on the state seen at this refresh.
		    pauseLayout.setOnClickListener(new AccountDetailClickListener(
			    this,
			    status,
			    downloadId));
		    cancelLayout.setOnClickListener(new AccountActionClickListener(
			    this,
			    status,
			    downloadId));
		} else {
		    // No download exists for the URL: matched installed apps give "launch", and otherwise
		    // "download".
		    launchable = true;
		    appProgressLayout.setVisibility(View.GONE);
		    downloadText.setVisibility(View.VISIBLE);
		    if (gamePIs.size() > 0) {
			launchable = true;
			downloadText.setText(R.string.launch);
			downloadText
				.setOnClickListener(new OpenGameClickListener(
					AccountDetailActivity.this,
					appName));
		    } else {
			downloadText.setText(R.string.download);
			downloadText
				.setOnClickListener(new DownloadClickListener(this));
		    }
		}
	    }
	}
    }

    /**
     * A click on the failed label goes to a listener that holds the failed download's id.
     */
    private void showDownloadFailed(long downloadId) {
	launchable = false;
	appProgressLayout.setVisibility(View.GONE);
	downloadText.setVisibility(View.VISIBLE);
	downloadText.setText(R.string.failed);
	downloadText.setOnClickListener(new FavoriteClickListener(this,
		downloadId));
    }

    /**
     * After a successful download, an installed game offers "launch". Otherwise "install" opens
     * the downloaded file, and launchable stays false until the game is installed.
     */
    private void showInstallOrLaunch(String appName, String fileUri) {
	launchable = true;
	appProgressLayout.setVisibility(View.GONE);
	downloadText.setVisibility(View.VISIBLE);
	if (gamePIs.size() > 0) {
	    downloadText.setText(R.string.launch);
	    downloadText.setOnClickListener(new OpenAppClickListener(
		    AccountDetailActivity.this,
		    appName));
	} else {
	    launchable = false;
	    downloadText.setText(R.string.install);

	    downloadText
		    .setOnClickListener(new SecondaryActionClickListener(
			    this,
			    fileUri));
	}
    }

    /**
     * Shared download cursor created in onCreate; it may be null. removeDownload reads its current
     * row.
     */
    Cursor downloadCursor;

    /**
     * Registered on downloadCursor in onResume and unregistered in onPause.
     */
    private AccountChangeObserver downloadObserver = new AccountChangeObserver(
	    this);

    /**
     * An AppProvider, but read with the platform DownloadManager column names in
     * refreshDownloadState and removeDownload.
     */
    AppProvider downloadManager;

    public void initCursorLoader() {
	// initLoader reuses an existing loader with id 1 instead of creating another.
	getSupportLoaderManager().initLoader(1, null, this);
    }

    /**
     * Status and file URI come from the cursor's current row, not a lookup by downloadId, so the
     * cursor must already be on that download.
     */
    void removeDownload(long downloadId) {
	int statusIndex = downloadCursor
		.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
	int status = downloadCursor.getInt(statusIndex);
	boolean finishedDownload = status == DownloadManager.STATUS_SUCCESSFUL
		|| status == DownloadManager.STATUS_FAILED;

	int fileUriIndex = downloadCursor
		.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI);
	String fileUri = downloadCursor.getString(fileUriIndex);
	// A finished download whose file lies under external storage is marked deleted; every other
	// case goes to removeDownload.
	if (finishedDownload && fileUri != null) {
	    Uri localUri = Uri.parse(fileUri);
	    String downloadPath = localUri.getPath();
	    String externalStoragePath = Environment
		    .getExternalStorageDirectory().getPath();
	    if (downloadPath.startsWith(externalStoragePath)) {
		downloadManager.markDownloadsDeleted(new long[] { downloadId });
	    } else {
		downloadManager.removeDownload(downloadId);
	    }
	} else {
	    downloadManager.removeDownload(downloadId);
	}
    }

    void confirmDelete(final long downloadId) {
	// The download is paused before the dialog opens. Cancel has no listener, so the download
	// stays paused.
	downloadManager.pauseDownload(downloadId);

	DeleteAccountConfirmListener listener = new DeleteAccountConfirmListener(
		this,
		downloadId);
	new AlertDialog.Builder(this).setTitle(R.string.alert_title)
		.setMessage(R.string.alert_message_delete2)
		.setPositiveButton(android.R.string.ok, listener)
		.setNegativeButton(android.R.string.cancel, null).create()
		.show();
    }

}
