/*
 * Logs a user in with a username and password, both prefilled from LoginStore. The password is
 * hashed with CodecUtils.md5 and sent with the device id and UUID read in onCreate.
 * LoginResponseHandler receives the username, the entered password and its hash. A login starts
 * from the login button, after registration returns through onActivityResult, or right away in
 * onCreate when the intent has from_main. onCreate also clears stored gift bag CD keys.
 */
package com.renledex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.config.Config;
import com.renledex.data.GiftbagCdKeyStore;
import com.renledex.util.AndroidUtils;
import com.renledex.util.CodecUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	static final String TAG = LogUtil.makeLogTag(LoginActivity.class);
	
	Context context;

	private EditText usernameInput;
	private EditText passwordInput;

	View progressView;
	
	/**
	 * Set to true for logins that start automatically, either after registration or from the
	 * from_main extra.
	 */
	boolean autoLogin = false;
	private String uuid;
	private String deviceId;

	CheckBox rememberCheckBox;
	
	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 */
	private void login(final String username, final String password, String deviceId, String uuid) {
		// Only the hash is put into the request, but the handler also receives the password as
		// entered.
		final String passwordMd5 = CodecUtils.md5(password);

		progressView.setVisibility(View.VISIBLE);
		// The URL comes from Config, and the request goes through sendRequest rather than the
		// signed variant the guild screens use.
		String url = Config.getLoginUrl(this);
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", passwordMd5);
		params.put("deviceId", deviceId);
		params.put("uuid", uuid);
		
		HttpUtils.sendRequest(url, params, new LoginResponseHandler(this, username, password, passwordMd5));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 登录
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// 注册后 自动登录
			String username = data.getStringExtra("username");
			// Request code 1 matches the register button's startActivityForResult. A null or empty
			// password shows a toast instead of logging in. The username is not checked, and "" +
			// username turns a null into the text "null".
			String pwd = data.getStringExtra("password");
			autoLogin = true;
			if (pwd != null && pwd.length() != 0) {
				usernameInput.setText("" + username);
				passwordInput.setText("" + pwd);
				login(username, pwd, deviceId, uuid);
			} else {
				ToastUtils.showToastRes(context, R.string.verify_password_null_tip);
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it.
		if (isChecked) {
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginButton:
			// Both fields are trimmed before they are checked and sent, so spaces around a
			// password are dropped.
			String username = usernameInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (username == null || username.length() == 0) {
				ToastUtils.showToastRes(context, R.string.verify_username_null_tip);
				return;
			}

			if (password == null || password.length() == 0) {
				ToastUtils.showToastRes(context, R.string.verify_password_null_tip);
				return;
			}

			login(username, password, deviceId, uuid);
			break;

		case R.id.registerButton:
			// Request code 1 is the value onActivityResult checks before logging in after
			// registration.
			startActivityForResult(new Intent(this, RegisterActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		context = this;

		usernameInput = (EditText) findViewById(R.id.usernameEditText);
		usernameInput.setText(LoginStore.getUsername(this));
		
		passwordInput = (EditText) findViewById(R.id.passwordEditText);

		// Prefills the password that LoginStore holds for the stored username.
		passwordInput.setText(LoginStore.readUserFile(this, LoginStore.getUsername(this)));

		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.registerButton).setOnClickListener(this);
		setTitleText(R.string.login);

		progressView = findViewById(R.id.loginProgress);
		
		CheckBox checkbox = (CheckBox) findViewById(R.id.showPassword);
		checkbox.setOnCheckedChangeListener(this);
		rememberCheckBox = (CheckBox) findViewById(R.id.remember_password_cb);
		
		// The device id and UUID are read once here and reused by every login call.
		deviceId = AndroidUtils.getRenledexString(this, "deviceId");
		uuid = AndroidUtils.getRenledexString(this, "UUID");

		// Runs each time this screen is created, before any automatic login.
		GiftbagCdKeyStore.clearAll(this); // 清除已领取的 cd-key

		// from_main starts a login at once with the intent's credentials, skipping the empty
		// checks in onClick; a missing extra becomes the text "null" in the fields.
		if (getIntent().getBooleanExtra("from_main", false)) {
			autoLogin = true;
			String username = getIntent().getStringExtra("username");
			String password = getIntent().getStringExtra("password");
			usernameInput.setText("" + username);
			passwordInput.setText("" + password);
			login(username, password, deviceId, uuid);
		}
		
	}

}
