/*
 * Shows a user's profile for the uid passed in the intent. onCreate builds the views, hides the
 * edit button unless the uid matches the logged-in one, and requests the details, which
 * UserDetailsHandler receives. Editing goes through EditUserActivity with request code 1. Its
 * result replaces userDetails, shows the new avatar file and refreshes the text fields. Once an
 * avatar path has been received, leaving by the back key or the back button hands that path to the
 * caller as a RESULT_OK extra.
 */
package com.renledex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.bean.UserDetails;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;

public class UserDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	static final String TAG = LogUtil.makeLogTag(UserDetailsActivity.class);
	UserDetails userDetails;
	String uid;
	ImageView avatarImageView;
	TextView nameView;
	TextView signView;
	private TextView sexView;
	private TextView districtView;
	private TextView birthdayView;
	private TextView mobileView;
	TextView degreeView;
	TextView integralView;
	TextView goldView;
	TextView magicView;
	TextView lastLoginView;
	ProgressDialog progressDialog;
	private Button editButton;

	private String avatarPath;

	/**
	 * Only non-empty values are written, so a missing value leaves the view's current text. The
	 * name, level, currency and last-login views are not set here.
	 */
	void showUserDetails(UserDetails userDetails) {

		if (!StringUtils.isEmpty(userDetails.getBio())) {
			signView.setText(userDetails.getBio());
		}

		if (!StringUtils.isEmpty(userDetails.getSex())) {
			// Sex code "0" shows secret, "1" boy and "2" girl; any other value leaves the text
			// unchanged.
			if (userDetails.getSex().equals("0")) {
				sexView.setText(R.string.secret);
			}else if (userDetails.getSex().equals("1")) {
				sexView.setText(R.string.boy);
			}else if (userDetails.getSex().equals("2")) {
				sexView.setText(R.string.girl);
			}
		}

		if (!StringUtils.isEmpty(userDetails.getProvince())) {
			// Shown as province, a dash, then city; for example province A with city B gives
			// "A-B".
			districtView.setText(userDetails.getProvince() + "-" + userDetails.getCity());
		}

		if (!StringUtils.isEmpty(userDetails.getBirthday())) {
			birthdayView.setText(userDetails.getBirthday());
		}

		if (!StringUtils.isEmpty(userDetails.getMobile())) {
			mobileView.setText(userDetails.getMobile());
		}
	}

	private void initViews() {
		editButton = (Button) findViewById(R.id.rightButton);
		editButton.setOnClickListener(this);
		editButton.setBackgroundResource(R.drawable.btn_edit_selector);
		editButton.setVisibility(View.VISIBLE);
		// The stored logged-in uid picks the self or friend title; an empty stored uid always
		// gives the friend title.
		String puid = AndroidUtils.getRenledexString(this, "uid");
		if (!StringUtils.isEmpty(puid) && puid.equals(uid)) {
			setTitleText(R.string.selfinfo);
		}else {
			setTitleText(R.string.friendinfo);
		}
		setBackClickListener(this);
		avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
		nameView = (TextView) findViewById(R.id.nameTextView);
		signView = (TextView) findViewById(R.id.signTextView);
		sexView = (TextView) findViewById(R.id.sexTextView);
		districtView = (TextView) findViewById(R.id.districtTextView);
		birthdayView = (TextView) findViewById(R.id.birthdayTextView);
		mobileView = (TextView) findViewById(R.id.mobileTextView);
		degreeView = (TextView) findViewById(R.id.degreeTextView);
		integralView = (TextView) findViewById(R.id.integralTextView);
		goldView = (TextView) findViewById(R.id.goldTextView);
		magicView = (TextView) findViewById(R.id.magicTextView);
		lastLoginView = (TextView) findViewById(R.id.lastLoginTextView);
	}

	// Lets the response handler show the loaded details.
	static void applyUserDetails(UserDetailsActivity activity, UserDetails details) {
		activity.showUserDetails(details);
	}

	private void requestUserDetails() {
		// The last argument makes the dialog cancelable, so the user can dismiss it while the
		// request runs.
		progressDialog = ProgressDialog.show(this, "", getResources()
				.getString(R.string.loading), true, true);
		progressDialog.show();
		String url = Config.getUserDetailsUrl(this);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// The route goes in "r", next to the uid of the profile being viewed.
		params.put("r", "appapi/user/info");
		params.put("uid", uid);

		HttpUtils.sendRequest(url, params, new UserDetailsHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the edit started from onClick.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				userDetails = data.getParcelableExtra("userDetails");
				avatarPath = data.getStringExtra("avatar");

				// The avatar is decoded from the local file path the editor returned; if it can't
				// be decoded, decodeFile gives null and the image is cleared.
				Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
				avatarImageView.setImageBitmap(bitmap);
				showUserDetails(userDetails);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Only an avatar received in this session is reported; otherwise no result is set, and the
		// caller gets RESULT_CANCELED.
		if (!StringUtils.isEmpty(avatarPath)) {
			Intent intent = new Intent();
			intent.putExtra("avatar", avatarPath);
			setResult(Activity.RESULT_OK, intent);
		}

		finish();
	}

	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightButton:
			// 编辑
				if (userDetails != null) {
					Intent intent = new Intent(this, EditUserActivity.class);
					intent.putExtra("userDetails", userDetails);
					startActivityForResult(intent, 1);
				} else {
					Toast.makeText(this, R.string.loading_fail, Toast.LENGTH_SHORT)
							.show();
				}
				break;
		// Same result handling as onBackPressed, for the title bar's back view registered through
		// setBackClickListener.
		case R.id.ll_back:
			if (!StringUtils.isEmpty(avatarPath)) {
				Intent intent = new Intent();
				intent.putExtra("avatar", avatarPath);
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_details);
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		initViews();
		String puid = AndroidUtils.getRenledexString(this, "uid");
		// Only the owner's own profile keeps the edit button that initViews made visible.
		if (!puid.equals(uid)) {
			editButton.setVisibility(View.GONE);
		}
		requestUserDetails();
	}
}
