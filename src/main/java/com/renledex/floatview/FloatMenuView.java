/*
 * Floating menu overlay whose buttons open the database view, account list, settings or a
 * root-based screenshot; close returns to the float icon. Each button shows the next overlay and
 * hides this one. For a screenshot, the click checks for su, removes the float icon and creates a
 * RootShell with GsnapInstallCallback. That callback installs the gsnap helper, creates
 * gsnapRunner and calls takeScreenshot. takeScreenshot runs the helper against the framebuffer
 * device and posts message 2 to ScreenshotHandler. gsnapPath, screenshotPath, rootShell and
 * gsnapRunner are the state shared along this path.
 */
package com.renledex.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.bean.AppBean;
import com.renledex.screenshot2.RootCallback;
import com.renledex.screenshot2.RootShell;
import com.renledex.screenshot2.ScreenshotWindow;
import com.renledex.util.FileUtils;
import com.renledex.util.LogUtil;

import java.io.File;

public class FloatMenuView extends FrameLayout implements View.OnClickListener {
	private static final String TAG = LogUtil.makeLogTag(FloatMenuView.class);

	/**
	 * Cleared by resetInstance, so the next getInstance call builds a new menu.
	 */
	private static FloatMenuView instance;

	private WindowManager windowManager = null;

	Context context;

	private TextView accountNameView;
	private ImageView databaseButton, giftButton, screenshotButton,
			settingButton, closeButton;
	private RenledexApplication application;

	private String accountName;

	/**
	 * Static so GsnapInstallCallback can read it. It is set in initViews to the parent of the
	 * cache directory plus /files/gsnap.
	 */
	static String gsnapPath = "";

	RootShell rootShell;

	/**
	 * 构造方法
	 */
	public FloatMenuView(Context context) {
		super(context);

		initViews(context);
	}

	public static FloatMenuView getInstance(Context ctx) {
		if (instance == null) {
			synchronized (FloatMenuView.class) {
				if (instance == null)
					instance = new FloatMenuView(ctx);
			}
		}

		return instance;
	}

	/**
	 * Appends the current millisecond time, so path X/ at time 1000 gives X/screen1000.jpg. The
	 * path must already end with a separator.
	 */
	public static String screenshotFileName(String path) {
		return path + "screen" + System.currentTimeMillis() + ".jpg";
	}

	private void initViews(Context context) {
		this.context = context;
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(this.context);
		View main = inflater.inflate(R.layout.menuview, null);
		addView(main);

		accountNameView = (TextView) findViewById(R.id.tv_account_name);
		accountNameView.setOnClickListener(this);
		databaseButton = (ImageView) findViewById(R.id.iv_database);
		databaseButton.setOnClickListener(this);
		giftButton = (ImageView) findViewById(R.id.iv_gift);
		giftButton.setOnClickListener(this);
		screenshotButton = (ImageView) findViewById(R.id.iv_screenshot);
		screenshotButton.setOnClickListener(this);
		settingButton = (ImageView) findViewById(R.id.iv_setting);
		settingButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);

		application = (RenledexApplication) this.context.getApplicationContext();
		AppBean appBean = application.getAppBean();
		accountName = appBean.getAppName();
		accountNameView.setText(accountName);

		gsnapPath = context.getCacheDir().getParent() + "/files/"
				+ "gsnap";
	}

	public static void resetInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Built with the instance. It drives the install-then-capture sequence once the shell reports
	 * its root result.
	 */
	private RootCallback rootCallback = new GsnapInstallCallback(this);

	/**
	 * Only the callback given here continues the screenshot flow after the click.
	 */
	private void initShell() {
		rootShell = new RootShell(rootCallback);
	}

	/**
	 * 显示
	 */
	public void show() {
		try {
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			params.format = PixelFormat.RGBA_8888;
			// Not-touch-modal lets touches outside the menu reach the window behind. Not-focusable
			// keeps the window from taking input focus.
			params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// Adding a view that is already attached throws; that error is logged here.
			windowManager.addView(this, params);

		} catch (Exception e) {
			LogUtil.error(TAG, "show", e);
		}
	}

	public void hide() {
		try {
			windowManager.removeView(this);
		} catch (Exception e) {
			LogUtil.error(TAG, "remove", e);
		}
	}

	/**
	 * Expects rootShell and gsnapRunner to be set, as GsnapInstallCallback does before calling.
	 * Without root, the float icon that the click removed is shown again.
	 */
	public synchronized void takeScreenshot() {
		if (!RootShell.isRootAvailable()) {
			Toast.makeText(context, R.string.noroot, Toast.LENGTH_SHORT).show();
			FloatIconView.getInstance(context).show();
		} else {
			try {
				gsnapRunner.cancel();
				// Output goes under renledex/GamePhoto/ in the external root path, with a
				// time-stamped name.
				String screenPath = screenshotFileName(FileUtils.externalRootPath
						+ "renledex/GamePhoto/");
				// The helper gets the output file and then the framebuffer device as its
				// arguments.
				String completeCmd = "." + gsnapPath + " " + screenPath
						+ " /dev/graphics/fb0";
				rootShell.sendCommand(completeCmd);
				// The one-second pause blocks the calling thread, giving the helper time to write
				// the file before the handler checks for it.
				Thread.sleep(1000);
				// Set before the message is posted, because ScreenshotHandler reads this field to
				// find the file.
				screenshotPath = screenPath;
				handler.sendEmptyMessage(2);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	String screenshotPath;

	Handler handler = new ScreenshotHandler(this);

	ScreenshotWindow gsnapRunner;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_database:
			DatabaseFloatView.getInstance(context).show();
			hide();
			break;
		case R.id.iv_gift:
			AccountListFloatView.getInstance(context, false).show();
			hide();
			break;
		case R.id.iv_screenshot:
			hide();
			// This click checks only that /system/bin/su exists; takeScreenshot later uses
			// RootShell.isRootAvailable.
			if (new File("/system/bin/su").exists()) {
				// The icon is removed here and shown again by takeScreenshot or ScreenshotHandler
				// when no shot results.
				FloatIconView.getInstance(context).remove();
				initShell();
			} else {
				Toast.makeText(context, R.string.noroot, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.iv_setting:
			SettingsFloatView.getInstance(context).show();
			hide();
			break;
		case R.id.iv_close:
			FloatIconView.getInstance(context).show();
			hide();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back is consumed with no action. Any other key hides the menu and then goes to default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

		} else {
			hide();
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
