/*
 * Registration screen that collects mail, username and password, checks that none is empty, then
 * posts them with a device id and UUID read from the renledex preferences. attemptRegister must
 * run before sendRegisterRequest, because it fills the mail, username and password fields that the
 * request reads. The reply goes to RegisterResponseHandler, which is given this activity. A
 * checkbox toggles whether the password is shown as plain text.
 */
package com.renledex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.application.RenledexApplication;
import com.renledex.base.BaseFragmentActivity;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final boolean DEBUG = RenledexApplication.DEBUG;
	private String deviceId;
	private String uuid;
	private EditText mailField;
	private EditText usernameField;
	private EditText passwordField;
	private Button registerButton;
	private CheckBox showPasswordBox;
	SharedPreferences preferences;
	private InputMethodManager inputMethodManager;
	
	boolean fromMain;
	
	RenledexApplication app;
	
	String mail,username,password;
	
	View progressView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.registerBtn:
			attemptRegister();
			break;
		default:
			break;
		}
	}

	private void initViews() {
		// from_main defaults to false when the launching intent lacks that extra.
		fromMain = getIntent().getBooleanExtra("from_main", false);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		preferences = getSharedPreferences("renledex", MODE_PRIVATE);
		app = (RenledexApplication)getApplicationContext();
		// Missing deviceId or UUID entries come back as empty strings, and those are sent
		// unchanged in the register request.
		deviceId = preferences.getString("deviceId", "");
		uuid = preferences.getString("UUID", "");
		mailField = (EditText) findViewById(R.id.mailEt);
		usernameField = (EditText) findViewById(R.id.usernameEt);
		passwordField = (EditText) findViewById(R.id.passwordEt);
		showPasswordBox = (CheckBox) findViewById(R.id.showPassword);
		showPasswordBox.setOnCheckedChangeListener(this);
		registerButton = (Button)findViewById(R.id.registerBtn);
		registerButton.setOnClickListener(this);
		progressView = findViewById(R.id.progress);
	}
	
	private void attemptRegister() {
		mail = mailField.getText().toString();
		username =usernameField.getText().toString();
		password = passwordField.getText().toString();
		
		// The checks run in the order mail, username, password. Only the first empty field is
		// reported, and the method then returns without sending any request.
		if (mail == null || mail.length() == 0) {
			app.showToast(R.string.verify_mail_null_tip);
			return;
		}
		if (username == null || username.length() == 0) {
			app.showToast(R.string.verify_username_null_tip);
			return;
		}
		if (password == null || password.length() == 0) {
			app.showToast(R.string.verify_password_null_tip);
			return;
		}
		// The keyboard is hidden and the progress view shown only after all three checks pass,
		// just before the request goes out.
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(registerButton.getWindowToken(), 0);
		}
		progressView.setVisibility(View.VISIBLE);
		sendRegisterRequest();
	}
	
	private void sendRegisterRequest(){
		// Uses the shared client from HttpUtils and posts directly, rather than going through
		// HttpUtils.sendRequest as the other screens do.
		final AsyncHttpClient client = HttpUtils.getClient();
		final String url = Config.getRegisterUrl(this);
		final RequestParams params = new RequestParams();
		params.put("mail", mail);
		params.put("username", username);
		params.put("password", password);
		params.put("deviceId", deviceId);
		params.put("uuid", uuid);
		client.post(url, params, new RegisterResponseHandler(this));
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (DEBUG) {
			LogUtil.log("RegisterActivity","isChecked "+ isChecked);
		}
		// Checked shows the password as plain text; unchecked masks it again with the password
		// transformation.
		if (isChecked) {
			passwordField.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			passwordField.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleText(R.string.user_register);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}

	@Override
	protected void onPause() {
		// Analytics session tracking is paired: this onPause call matches the onResume call below,
		// and each is reported before the superclass call.
		MobclickAgent.onPause(this);
		if (DEBUG) {
			LogUtil.log("RegisterActivity","onPause");
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		if (DEBUG) {
			LogUtil.log("RegisterActivity","onResume");
		}
		super.onResume();
	}

	

}
