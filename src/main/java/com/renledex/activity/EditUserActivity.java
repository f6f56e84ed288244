/*
 * Lets the user edit profile fields prefilled from a UserDetails parcelable, then posts them with
 * the stored password hash to the update-user URL. Birthday, avatar source and sex are chosen in
 * managed dialogs; district and avatar come back through onActivityResult. Request codes 0, 1 and
 * 2 there match the ones passed to the city chooser, takePhoto, and cropImage/pickPhoto. A camera
 * shot returns under code 1 and is cropped into avatarFile, which returns under code 2; a picked
 * picture goes straight to code 2. Code 2 decodes avatarFile into avatarBitmap, which is written
 * to a new file on save. Sex travels as a string code in sexTextView's tag, not in its text.
 */
package com.renledex.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.bean.UserDetails;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.FileUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.PhotoUtils;
import com.renledex.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

public class EditUserActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = LogUtil.makeLogTag(EditUserActivity.class);

	private EditText signEditText;

	private EditText mobileEditText;

	TextView sexTextView;

	private TextView districtTextView;

	private TextView birthdayTextView;

	private ImageView avatarImageView;

	/**
	 * year, month and dayOfMonth hold the date the picker opens on; month is zero-based, as
	 * Calendar returns it.
	 */
	int year;

	int month;

	int dayOfMonth;

	private File avatarFile;

	private Uri photoUri;

	Bitmap avatarBitmap;

	private DisplayImageOptions displayOptions;

	UserDetails userDetails;

	/**
	 * The dialog ids are constant-initialized finals, so they can serve as case labels in
	 * onCreateDialog and onPrepareDialog.
	 */
	private final int birthdayDialogId = 1;

	private final int avatarDialogId = 2;

	private final int sexDialogId = 3;

	/**
	 * The month is shifted by one because the field is zero-based, e.g. 2000, 0, 5 gives "2000-1-5
	 * " with a trailing space, and that text is what save sends as birthday.
	 */
	final void updateBirthdayText() {
		StringBuilder builder = new StringBuilder();
		builder.append(year).append("-").append(month + 1).append("-")
				.append(dayOfMonth).append(" ");
		birthdayTextView.setText(builder);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The district result is shown as "province-city", the same form the save step splits on
		// "-"; a null province shows as "null".
		case 0: // 地区
			if (resultCode == RESULT_OK) {
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				districtTextView.setText(new StringBuilder(String.valueOf(province))
						.append("-").append(city).toString());
			}
			break;
		// The camera result is cropped from the saved photoUri to 200x200, and the crop comes back
		// under code 2 into the returned file.
		case 1: // 头像拍摄
			if (resultCode == RESULT_OK) {
				avatarFile = PhotoUtils.cropImage(this, photoUri, 200, 200, 2);
			}
			break;
		// The picked or cropped image is decoded from avatarFile; if the file is missing or the
		// decode yields null, the previous avatar stays.
		case 2: // 头像选择
			if (resultCode == RESULT_OK) {
				if (avatarFile != null) {
					Bitmap bitmap = null;
					FileInputStream in = null;
					try {
						in = new FileInputStream(avatarFile);
						bitmap = BitmapFactory
								.decodeStream(in);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					if (bitmap != null) {
						avatarBitmap = bitmap;
						avatarImageView.setImageBitmap(avatarBitmap);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rightButton:
			// 保存用户信息
			String localAvatarPath = FileUtils.externalRootPath + "renledex/avatar/"
					+ "avatar.png" + System.currentTimeMillis() + ".png";
			// The avatar is only written to disk when a new image was decoded during this visit.
			if (avatarBitmap != null) {
				FileUtils.saveBitmap(avatarBitmap, localAvatarPath);
			}
			// 设置个人签名
			userDetails.setBio(signEditText.getText().toString());
			// 设置生日
			userDetails.setBirthday(birthdayTextView.getText().toString());
			// 设置手机
			userDetails.setMobile(mobileEditText.getText().toString());
			// 设置性别
			Object sex = sexTextView.getTag();
			// A null tag means sex was never set, either from the prefill or by the picker, so "0"
			// is sent.
			if (sex != null) {
				userDetails.setSex((String) sex);
			} else {
				userDetails.setSex("0");
			}

			String area = districtTextView.getText().toString();
			// Only text that splits into exactly two parts updates province and city. Empty text
			// splits into [""] (length 1) and keeps the old values.
			String[] areas = area.split("-");
			if (areas.length == 2) {
				userDetails.setProvince(areas[0]);
				userDetails.setCity(areas[1]);
			}

			// The password is not typed in; it is read from the stored "passwordMD5" preference.
			String password = AndroidUtils.getRenledexString(this, "passwordMD5");
			// The progress dialog and the avatar path are handed to EditUserResultHandler, which
			// receives the server response.
			ProgressDialog progressDialog = ProgressDialog.show(this, "",
					getResources().getString(R.string.updating));
			String url = Config.getUpdateUserUrl(this);
			com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();
			requestParams.put("uid", userDetails.getUid());
			requestParams.put("username", userDetails.getUsername());
			requestParams.put("password", password);

			// uid, username and password are always sent, while each optional field below is added
			// only when it is non-empty.
			String bio = userDetails.getBio();
			if (!StringUtils.isEmpty(bio)) {
				requestParams.put("bio", bio);
			}

			String province = userDetails.getProvince();
			if (!StringUtils.isEmpty(province)) {
				requestParams.put("province", province);
			}

			String city = userDetails.getCity();
			if (!StringUtils.isEmpty(city)) {
				requestParams.put("city", city);
			}

			String birthday = userDetails.getBirthday();
			if (!StringUtils.isEmpty(birthday)) {
				requestParams.put("birthday", birthday);
			}

			String mobile = userDetails.getMobile();
			if (!StringUtils.isEmpty(mobile)) {
				requestParams.put("mobile", mobile);
			}

			String sexString = userDetails.getSex();
			if (!StringUtils.isEmpty(sexString)) {
				requestParams.put("sex", sexString);
			}

			// put declares FileNotFoundException; when it is thrown, the request goes out without
			// an avatar part.
			if (!StringUtils.isEmpty(localAvatarPath)) {
				try {
					requestParams.put("avatar", new File(localAvatarPath));
				} catch (FileNotFoundException e) {
				}
			}

			HttpUtils.sendRequest(url, requestParams,
					new EditUserResultHandler(this, progressDialog,
							localAvatarPath));
			break;
		case R.id.avatarImageView: // 头像
			showDialog(avatarDialogId);
			break;
		case R.id.sexTextView: // 性别
			showDialog(sexDialogId);
			break;
		case R.id.districtTextView: // 地区
			startActivityForResult(new Intent(this, ChooseCityActivity.class),
					0);
			break;
		case R.id.birthdayTextView: // 生日
			showDialog(birthdayDialogId);
			break;
		case R.id.avatarTakePicBtn:
			// photoUri is kept because the code-1 result crops from it.
			photoUri = PhotoUtils.takePhoto(this, 1);
			dismissDialog(avatarDialogId);
			break;
		case R.id.avatarChoosePicBtn:
			// pickPhoto returns the file that the code-2 result decodes, replacing the file
			// created in onCreate.
			avatarFile = PhotoUtils.pickPhoto(this, 200, 200, 2);
			dismissDialog(avatarDialogId);
			break;
		case R.id.avatarCancelBtn:
			dismissDialog(avatarDialogId);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 基本布局文件
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user);

		signEditText = (EditText) findViewById(R.id.signEditText);
		sexTextView = (TextView) findViewById(R.id.sexTextView);
		districtTextView = (TextView) findViewById(R.id.districtTextView);
		birthdayTextView = (TextView) findViewById(R.id.birthdayTextView);
		mobileEditText = (EditText) findViewById(R.id.mobileEditText);

		setTitleText(R.string.editinfo);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setBackgroundResource(R.drawable.btn_save_selector);
		rightButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);

		sexTextView.setOnClickListener(this);
		birthdayTextView.setOnClickListener(this);
		districtTextView.setOnClickListener(this);

		avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
		avatarImageView.setOnClickListener(this);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.avatar)
				.showImageForEmptyUri(R.drawable.avatar).showImageOnFail(R.drawable.avatar).cacheInMemory(true).cacheOnDisk(true).build();

		// Prefill is skipped when the intent carries no userDetails.
		userDetails = getIntent().getParcelableExtra("userDetails");
		if (userDetails != null) {
			// 设置个人签名
			if (!StringUtils.isEmpty(userDetails.getBio())) {
				signEditText.setText(userDetails.getBio());
				signEditText.setSelection(signEditText.getText().toString()
						.length());
				signEditText.requestFocus();
			}
			// 设置性别
			if (!StringUtils.isEmpty(userDetails.getSex())) {
				// The tag keeps the raw code for saving; a code other than 0, 1 or 2 is stored but
				// leaves the label text unchanged.
				sexTextView.setTag(userDetails.getSex());
				if (userDetails.getSex().equals("0")) {
					sexTextView.setText(R.string.secret);
				} else if (userDetails.getSex().equals("1")) {
					sexTextView.setText(R.string.boy);
				} else if (userDetails.getSex().equals("2")) {
					sexTextView.setText(R.string.girl);
				}
			}
			// 地区
			if (!StringUtils.isEmpty(userDetails.getProvince())) {
				districtTextView.setText(new StringBuilder(String.valueOf(userDetails
						.getProvince())).append("-").append(
						userDetails.getCity()).toString());
			}
			// 生日
			if (!StringUtils.isEmpty(userDetails.getBirthday())) {
				birthdayTextView.setText(userDetails.getBirthday());
			}
			// 手机
			if (!StringUtils.isEmpty(userDetails.getMobile())) {
				mobileEditText.setText(userDetails.getMobile());
			}
			// 头像
			if (!StringUtils.isEmpty(userDetails.getAvatar())) {
				// The avatar loads asynchronously with the avatar drawable shown while loading,
				// for an empty URI and on failure, and it is cached in memory and on disk.
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userDetails.getAvatar(),
						avatarImageView, displayOptions,
						new AvatarLoadListener(this));
			}

		}

		// The birthday picker opens on today's date, not on the saved birthday.
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

		// This is the default avatar target until pickPhoto or cropImage supplies another file.
		avatarFile = FileUtils.createExternalFile("avatar.png");

		AndroidUtils.showKeyboardDelayed(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case birthdayDialogId:
			dialog = new DatePickerDialog(this,
					dateSetListener, year, month, dayOfMonth);
			break;
		case avatarDialogId:
			View view = LayoutInflater.from(this).inflate(
					R.layout.avatar_dialog, null);
			view.findViewById(R.id.avatarTakePicBtn).setOnClickListener(this);
			view.findViewById(R.id.avatarChoosePicBtn)
					.setOnClickListener(this);
			view.findViewById(R.id.avatarCancelBtn).setOnClickListener(this);
			dialog = new Dialog(this, R.style.Dialog);
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			break;
		case sexDialogId:
			dialog = new AlertDialog.Builder(this).setItems(
					getResources().getStringArray(R.array.sex_array),
					new GenderPickerListener(this)).create();
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The cached date picker is reset to the current fields each time it is shown.
		switch (id) {
		case birthdayDialogId:
			((DatePickerDialog) dialog).updateDate(year, month, dayOfMonth);
			break;
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener exists before the birthday dialog
	 * can be created.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayPickerListener(
			this);

}
