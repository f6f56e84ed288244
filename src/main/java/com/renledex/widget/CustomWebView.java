/*
 * A WebView with a free-form description string, an MD5 helper, and a device-id lookup through
 * TelephonyManager. The MD5 helper returns the digest's signed byte values joined in decimal. The
 * private user-agent builder puts package name, current time, device id and a hashed random UUID
 * ahead of the given agent string.
 */
package com.renledex.widget;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CustomWebView extends WebView {
	private String describe;

	private static int sdkVersion = Build.VERSION.SDK_INT;

	@Override
	public void goBack() {
		super.goBack();
	}

	@Override
	public void goForward() {
		super.goForward();
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	private String bytesToString(byte[] bytes) {
		StringBuffer md5str = new StringBuffer();
		// 把数组每一字节按十进制数值连成字符串
		for (int i = 0; i < bytes.length; i++) {
			// Each byte is appended as a signed decimal with no separator. For example, bytes -12
			// and 7 join as -127, so the length of the result varies.
			md5str.append(bytes[i]);

		}
		return md5str.toString();
	}

	private void setUserAgent(String userAgent) {
		StringBuffer s = new StringBuffer();
		try {
			// Builds package<millis>deviceId[hash]userAgent. If MD5 is unavailable, the exception
			// is thrown after deviceId and "[" are appended, so that partial string is still set.
			s.append(getContext().getPackageName())
					.append("<" + System.currentTimeMillis() + ">")
					.append(getDeviceId()).append("[")
					.append(md5(UUID.randomUUID().toString())).append("]")
					.append(userAgent);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		getSettings().setUserAgentString(s.toString());

	}

	public String md5(String s) throws NoSuchAlgorithmException {

		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(s.getBytes());
		return bytesToString(messageDigest.digest());
	}

	public String getDescribe() {
		return describe;
	}

	public String getDeviceId() {
		StringBuilder deviceId = new StringBuilder();
		try {
			TelephonyManager tm = (TelephonyManager) getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceid = tm.getDeviceId();
			// An empty or null id, or any exception such as a refused permission, yields an empty
			// string.
			if (!TextUtils.isEmpty(deviceid)) {
				deviceId.append(deviceid);
			}
		} catch (Exception e) {
			e.printStackTrace();
			deviceId.append("");
		}
		return deviceId.toString();
	}

	public void setDescribe(String describe) {
		this.describe = describe;

	}
}
