/*
 * Binds a phone number to the logged-in user in two steps. First a verify-code request is sent for
 * the entered phone, then a bind request carries the phone and the received code. Both go as
 * signed requests through HttpUtils with the uid loaded in onCreate and a route in the "r"
 * parameter. Their replies go to BindMobileHandler and BindMobileResultHandler. Empty input is
 * rejected locally with a hint toast before any request is sent. onCreate also fills the avatar
 * and username header from saved preferences, and onPause and onResume report the screen to the
 * analytics agent.
 */
package com.renledex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.util.HttpUtils;
import com.renledex.util.ImageOptionsHolder;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class UserBindMobileActivity extends BaseActivity {

	static final String TAG = LogUtil.makeLogTag(UserBindMobileActivity.class);

	private ImageView avatarImageView;
	private TextView usernameView;
	private EditText phoneEditText;
	private EditText verifyCodeEditText;
	private Button getVerifyCodeButton;
	private Button bindMobileButton;
	/**
	 * Set to this in onCreate; the toasts and request helpers use it, so they only work after
	 * onCreate.
	 */
	Context context;

	/**
	 * Read once from LoginStore in onCreate and sent with both requests.
	 */
	private String uid;

	private void requestVerifyCode(String phone) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The "r" parameter selects the server route; the code request needs only the uid and
		// phone.
		params.put("r", "user/GetMobileCode");
		params.put("uid", uid);
		params.put("phone", phone);

		HttpUtils.sendSignedRequest(context, "https://api3.gamecenter.example/index.php",
				params, new BindMobileHandler(this));
	}

	private void requestBindMobile(String phone, String verifyCode) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("r", "user/BindingMobile");
		params.put("uid", uid);
		params.put("phone", phone);
		params.put("code", verifyCode);

		// Same endpoint as the code request, differing only in the route and the extra "code"
		// parameter.
		HttpUtils.sendSignedRequest(context, "https://api3.gamecenter.example/index.php",
		params, new BindMobileResultHandler(this));
	}

	private void sendVerifyCode() {
		String phone = phoneEditText.getText().toString();
		// Only emptiness is checked; the number's format is left to the server.
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showToastRes(context, R.string.phone_number_hint);
			return;
		}
		requestVerifyCode(phone);
	}

	private void submitBindMobile() {

		String phone = phoneEditText.getText().toString();
		String verifyCode = verifyCodeEditText.getText().toString();

		// The phone is checked first, so with both fields empty only the phone hint is shown.
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showToastRes(context, R.string.phone_number_hint);
			return;
		} else if (StringUtils.isEmpty(verifyCode)) {
			ToastUtils.showToastRes(context, R.string.verify_code_hint);
			return;
		}

		requestBindMobile(phone, verifyCode);
	}

	@Override
	public void onClick(View view) {
		// Handles the two buttons registered in onCreate; any other id is ignored.
		switch (view.getId()) {
		case R.id.btn_get_verify_code:
			sendVerifyCode();
			break;
		case R.id.btn_bind_mobile:
			submitBindMobile();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_bind_mobile);
		setTitleText(R.string.bind_mobile);

		context = this;
		avatarImageView = (ImageView) findViewById(R.id.iv_avatar);
		usernameView = (TextView) findViewById(R.id.tv_username);
		phoneEditText = (EditText) findViewById(R.id.et_phone_number);
		verifyCodeEditText = (EditText) findViewById(R.id.et_verify_code);
		getVerifyCodeButton = (Button) findViewById(R.id.btn_get_verify_code);
		getVerifyCodeButton.setOnClickListener(this);
		bindMobileButton = (Button) findViewById(R.id.btn_bind_mobile);
		bindMobileButton.setOnClickListener(this);

		uid = LoginStore.getUid(context);

		String avatarUrl = PreferenceUtils.getStringPref(context, "avatar");
		// The avatar is loaded only when a URL was saved; otherwise the layout's own image stays.
		if (!StringUtils.isEmpty(avatarUrl)) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView, ImageOptionsHolder.getPlayerAvatarOptions());
		}

		String username = PreferenceUtils.getStringPref(context, "username");
		if (!StringUtils.isEmpty(username)) {
			usernameView.setText(username);
		}
	}

	@Override
	protected void onPause() {
		// The analytics pause here pairs with the resume in onResume for the same context.
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
