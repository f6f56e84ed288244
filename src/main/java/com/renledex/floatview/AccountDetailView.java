/*
 * A floating panel, drawn over other apps, that shows one account of an app and lets the user
 * reserve it, grab a number, or copy and use its credentials. The constructor inflates the views,
 * starts an async request for the account detail and fills the panel from the given AccountBase.
 * The int type chooses what getNumberButton does: 0 reserves or cancels a reservation, 1 grabs a
 * number, 2 fetches a tao account, and 3 and 4 disable the button. show and dismiss add and remove
 * the panel through the WindowManager. Many fields are package-private, so same-package classes
 * such as the response handlers built with this view can reach them.
 */
package com.renledex.floatview;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AccountBase;
import com.renledex.bean.AccountDetail;
import com.renledex.bean.Appl;
import com.renledex.config.Config;
import com.renledex.util.AppUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint is silenced for the handler field, which holds a RemoveViewHandler built with this view.
 */
@SuppressLint("HandlerLeak")
public class AccountDetailView extends FrameLayout implements
		LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

	/**
	 * Replaced by each create call; in this class it is written by create and is never read
	 * elsewhere.
	 */
	private static AccountDetailView instance;
	
	private static final boolean debug = RenledexApplication.DEBUG;
	
	/**
	 * Null until show runs; dismiss checks for null, so dismissing a panel that was never shown
	 * does nothing.
	 */
	WindowManager windowManager;
	
	/**
	 * getNumberLayout is made visible with a status text in getNumberTip each time a reservation,
	 * number or tao request starts.
	 */
	View accountDetailLayout, loadingLayout, getNumberLayout;
	TextView getNumberTip;
	
	private RenledexApplication application;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Only read in onClick, where a null value or an empty app URL is checked.
	 */
	AccountDetail detail;
	
	PackageInfo packageInfo;
	
	/**
	 * Chooses what the copy and activate buttons put on the clipboard: 4 copies number and
	 * password, any other value only the number. setAccountType changes labels only and does not
	 * assign this field.
	 */
	int accountType;
	/**
	 * Filled by bindData when the account already has a number; for example number "abc", password
	 * "123" and accountType 4 copy "abc 123".
	 */
	String copyPrimary, copySecondary;
	
	/**
	 * In type 0, true makes the get-number button open the cancel alert instead of sending a new
	 * reservation.
	 */
	boolean reserved;
	
	Handler handler = new RemoveViewHandler(this);
	
	/**
	 * Replaced in initApplication by the application's list; activate looks up the account's app
	 * in it by building an Appl from the numeric app id, so the lookup relies on Appl equality.
	 */
	private List<Appl> installedApps = new ArrayList<Appl>();
	
	/**
	 * Holds the view returned by the latest copy toast.
	 */
	View copyTip = null;
	
	private ImageView closeIcon, backIcon, appPicView;
	private TextView accountNameView, accountTypeView, tipView;
	TextView accountNumberView, passwordView, timeView, contentView, launchView, emptyView;
	private Button appDetailButton;
	Button getNumberButton, copyButton, activateButton, continueButton;
	private View reserveLayout, accountNumberLayout, passwordLayout, timeLayout;
	
	Context context;
	private int type;
	AccountBase account;

	/**
	 * initViews must run before initApplication, because bindData writes into the views it looks
	 * up.
	 */
	public AccountDetailView(Context context, AccountBase account, int type) {
		super(context);
		this.context = context;
		this.type = type;
		this.account = account;
		initViews();
		initApplication();
	}

	/**
	 * Each call builds a fresh panel for the given account and type; an earlier panel is not
	 * reused.
	 */
	public static AccountDetailView create(Context context,
									AccountBase account,
									int type) {
		instance = null;
		instance = new AccountDetailView(context, account, type);
		return instance;
	}
	
	/**
	 * Sends the account id to the tao account URL; AccountTimeHandler gets the response with this
	 * view. Called for type 2 and by the continue button.
	 */
	private void requestTaoAccount(String accountId) {
		String url = Config.getTaoAccountNumberUrl(context);
		RequestParams params = new RequestParams();
		params.put("uid", "");
		params.put("username", "");
		params.put("accountId", accountId);
		HttpUtils.sendRequest(url, params, new AccountTimeHandler(this));
	}
	
	/**
	 * Sends the reservation for this device and user UUID; onClick passes "true" as reserve. The
	 * response goes to a ReserveToggleHandler built with this view.
	 */
	final void requestReserve(String uuid, String accountId, String reserve, String deviceId){
		String url = Config.getReserveAccountUrl(context);
		RequestParams params = new RequestParams();
		params.put("uid", "");
		params.put("username", "");
		params.put("uuid", uuid);
		params.put("accountId", accountId);
		params.put("reserve", reserve);
		params.put("deviceId", deviceId);
		HttpUtils.sendRequest(url, params, new ReserveToggleHandler(this));
	}
	
	/**
	 * Nests the account detail layout inside the shared floating_base_view frame, whose ll_main
	 * holds the content and which carries the back and close icons.
	 */
	private void initViews() {
		View baseView = LayoutInflater.from(context).inflate(R.layout.floating_base_view, null);
		View view = LayoutInflater.from(context).inflate(R.layout.floatview_account_detail, null);
		addView(baseView);
		((LinearLayout) baseView.findViewById(R.id.ll_main)).addView(view);
		accountDetailLayout = view.findViewById(R.id.accountDetail);
		loadingLayout = view.findViewById(R.id.loadingProgress);
		getNumberLayout = view.findViewById(R.id.getNumberProgress);
		getNumberTip = (TextView) view.findViewById(R.id.getNumberTip);
		appPicView = (ImageView) view.findViewById(R.id.appPic);
		accountNameView = (TextView) view.findViewById(R.id.accountName);
		reserveLayout = view.findViewById(R.id.accountReserveLayout);
		accountNumberLayout = view.findViewById(R.id.accountNumberLayout);
		accountTypeView = (TextView) view.findViewById(R.id.accountNumberText);
		accountNumberView = (TextView) view.findViewById(R.id.accountNumber);
		passwordLayout = view.findViewById(R.id.accountPasswordLayout);
		passwordView = (TextView) view.findViewById(R.id.accountPassword);
		appDetailButton = (Button) view.findViewById(R.id.app_detail);
		appDetailButton.setOnClickListener(this);
		getNumberButton = (Button) view.findViewById(R.id.getAccountNumber);
		getNumberButton.setOnClickListener(this);
		copyButton = (Button) view.findViewById(R.id.copyAccount);
		copyButton.setOnClickListener(this);
		activateButton = (Button) view.findViewById(R.id.activateAccount);
		activateButton.setOnClickListener(this);
		continueButton = (Button) view.findViewById(R.id.continueTaoAccount);
		continueButton.setOnClickListener(this);
		timeLayout = view.findViewById(R.id.accountTimeLayout);
		timeView = (TextView) view.findViewById(R.id.accountTime);
		tipView = (TextView) view.findViewById(R.id.accountTip);
		contentView = (TextView) view.findViewById(R.id.accountContent);
		launchView = (TextView) view.findViewById(R.id.launchGame);
		launchView.setOnClickListener(this);
		emptyView = (TextView) view.findViewById(R.id.empty);
		// The back and close icons live in the base frame, so they are looked up on this view
		// rather than on the inner layout.
		backIcon = (ImageView) findViewById(R.id.iv_back);
		backIcon.setOnClickListener(this);
		closeIcon = (ImageView) findViewById(R.id.iv_close);	
		closeIcon.setOnClickListener(this);	
	}
	
	private void initApplication() {
		// The application context must be a RenledexApplication, or this cast throws.
		application = (RenledexApplication) context.getApplicationContext();
		installedApps = application.getAppls();
		bindData();
	}
	
	/**
	 * The detail request is only started here; its response arrives later, while the rest of the
	 * method fills the panel at once from the AccountBase.
	 */
	private void bindData() {
		accountNameView.setText(account.getAccountName());
		String url;
		if (debug) LogUtil.info("AccountDetailView", "accountId " + account.getAccountId());
		// 请求账号详情
		url = Config.getAccountDetailUrl(context);
		RequestParams params = new RequestParams();
		params.put("accountId", account.getAccountId());
		HttpUtils.sendRequest(url, params, new AccountDetailHandler(this));
		// 加载APP头像
		imageLoader.displayImage(account.getAppPic(), appPicView, ImageOptionsHolder.getDefaultOptions());
			
		// 根据类型显示不同UI
		switch (type) {
		// Reservation mode: the number row is hidden and the reserve row shown; the button text
		// depends on reserved.
		case 0:
			if (reserved) {
				getNumberButton.setText(R.string.cancel_reserve);
			} else {
				getNumberButton.setText(R.string.account_status_0);
			}
			tipView.setText(R.string.account_tip_0);
			accountNumberLayout.setVisibility(View.GONE);
			reserveLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			getNumberButton.setText(R.string.account_status_1);
			tipView.setText(R.string.account_tip_1);
			timeLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			getNumberButton.setText(R.string.account_status_2);
			tipView.setText(R.string.account_tip_2);
			break;
		case 3:
			getNumberButton.setText(R.string.account_status_3);
			// Types 3 and 4 leave the button disabled and hide the tip.
			getNumberButton.setEnabled(false);
			tipView.setVisibility(View.GONE);
			break;
		case 4:
			getNumberButton.setText(R.string.account_status_4);
			getNumberButton.setEnabled(false);
			tipView.setVisibility(View.GONE);
			break;
		}
			
		String number = account.getNumber();
		String password = account.getPassword();
		// An account that already has a number swaps the get-number button for copy and activate;
		// the password is shown only when present.
		if (!StringUtils.isEmpty(number)) {
			if (StringUtils.isEmpty(password)) {
				accountNumberView.setText(number);
			} else {
				accountNumberView.setText(number);
				passwordView.setText(password);
			}
			copyPrimary = number;
			copySecondary = password;
			getNumberButton.setVisibility(View.GONE);
			copyButton.setVisibility(View.VISIBLE);
			activateButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reads the device id from TelephonyManager and sends it with the account id;
	 * AccountQueryHandler gets the response. Any exception in the block is caught and ignored, so
	 * the request is then not sent.
	 */
	private void requestQiangNumber() {
		try {
			// 获取设备号
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			if (debug) LogUtil.info("AccountDetailView", "deviceId " + deviceId);
			getNumberLayout.setVisibility(View.VISIBLE);
			getNumberTip.setText(R.string.account_status_1_ing);
			String url = Config.getQiangAccountNumberUrl(context);
			RequestParams params = new RequestParams();
			params.put("uid", "");
			params.put("username", "");
			params.put("accountId", account.getAccountId());
			params.put("deviceId", deviceId);
			HttpUtils.sendRequest(url, params, new AccountQueryHandler(this));
		} catch (Exception e) {
		}
	}
	
	private void showReserveAlert() {
		// Confirm and dismiss are handled by listener objects that receive this view.
		new AlertDialog.Builder(context)
			.setTitle(R.string.alert_title)
			.setMessage(R.string.reserve_alert)
			.setPositiveButton(R.string.positive_button, new ConfirmClickListener(this))
			.setNegativeButton(R.string.negative_button, new DismissClickListener(this))
			.show();
	}
	
	/**
	 * Maps types 1 to 5 to their labels; only type 4 also shows the password row, and any other
	 * value leaves the label unchanged.
	 */
	final void setAccountType(int accountType) {
		switch (accountType) {
		case 1:
			accountTypeView.setText(R.string.account_type_1);
			break;
		case 2:
			accountTypeView.setText(R.string.account_type_2);
			break;
		case 3:
			accountTypeView.setText(R.string.account_type_3);
			break;
		case 4:
			accountTypeView.setText(R.string.account_type_4);
			passwordLayout.setVisibility(View.VISIBLE);
			break;
		case 5:
			accountTypeView.setText(R.string.account_type_5);
			break;
		}
	}
	
	/**
	 * Adds this view as a system-alert window through the application context. Failures are
	 * logged and the view stays unshown.
	 */
	public void show() {	
		// The window is added through the application context's WindowManager as a system-alert
		// window; any exception from addView, for example when overlays are not allowed, is logged
		// and the panel stays hidden.
		try {
			setFocusable(true);
			setFocusableInTouchMode(true);
			windowManager = (WindowManager) context.getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.format = PixelFormat.RGBA_8888;
			params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			
			params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
			
			params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
			
			windowManager.addView(this, params);
			
		} catch (Exception e) {
			LogUtil.error("AccountDetailView", "show", e);
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Forwards to onCursorLoaded, which is empty here.
		onCursorLoaded(loader, cursor);
	}
	
	public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
		
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		
	}
	
	/**
	 * Does nothing if show never ran. Removal errors are printed and otherwise ignored.
	 */
	public void dismiss() {
		try {
			if (windowManager != null) {
				windowManager.removeView(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getAccountNumber:
			// Type 1 grabs a number; the installed app list and the account's app id are logged
			// first.
			if (type == 1) {
				LogUtil.info("AccountDetailView", "installedAppList " + installedApps);
				LogUtil.info("AccountDetailView", "account.getAppId() " + account.getAppId());
				if (detail == null || StringUtils.isEmpty(detail.getAppUrl())) {
					requestQiangNumber();
				} else {
					requestQiangNumber();
				}
			} else if (type == 2){
				// The progress overlay goes up before the tao request is sent.
				getNumberLayout.setVisibility(View.VISIBLE);
				getNumberTip.setText(R.string.account_status_2_ing);
				requestTaoAccount(account.getAccountId());
			} else if (type == 0) {
				// A reserved account asks before cancelling; otherwise a reservation is sent with
				// the stored UUID and AppUtils's device id.
				if (reserved) {
					showReserveAlert();
				} else {
					getNumberLayout.setVisibility(View.VISIBLE);
					getNumberTip.setText(R.string.account_status_0_ing);
					SharedPreferences renledexPref = context.getSharedPreferences("renledex", Context.MODE_PRIVATE);
					// UUID falls back to an empty string if it was never stored in the "renledex"
					// preferences.
					String uuid = renledexPref.getString("UUID", "");
					requestReserve(uuid, account.getAccountId(), "true", AppUtils.getDeviceId(context));
				}
			}
			break;
		case R.id.copyAccount:
			// Copy and activate share the same clipboard rule: accountType 4 joins number and
			// password with a space.
			if (accountType == 4) {
				AppUtils.copyToClipboard(context, copyPrimary + " " + copySecondary);
			} else {
				AppUtils.copyToClipboard(context, copyPrimary);
			}
			copyTip = ToastHelper.showToast(context, R.string.copy_account_tip, handler, 103);
			break;
		case R.id.activateAccount:
			if (accountType == 4) {
				AppUtils.copyToClipboard(context, copyPrimary + " " + copySecondary);
			} else {
				AppUtils.copyToClipboard(context, copyPrimary);
			}
			copyTip = ToastHelper.showToast(context, R.string.copy_account_tip, handler, 103);
			// The app id must be a numeric string, because parseInt throws on anything else.
			int index = installedApps.indexOf(new Appl(Integer.parseInt(account.getAppId())));
			// If the app is not among the installed apps, only the copy and the toast happen.
			if (index != -1) {
				AppUtils.launchAppByPackage(context, installedApps.get(index).getAppPackageName(), account.getAppName(), account.getAppId());
			}
			break;
		case R.id.continueTaoAccount: 
			requestTaoAccount(account.getAccountId());
			break;
		case R.id.iv_back:
			// The account list is shown before this panel is removed.
			AccountListFloatView.getInstance(context, false).show();
			dismiss();
			break;
		case R.id.iv_close:
			// Close goes back to the floating icon rather than to the account list.
			FloatIconView.getInstance(context).show();
			dismiss();
			break;
		}
	}
}
