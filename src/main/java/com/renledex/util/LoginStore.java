/*
 * Reads and writes the signed-in user's stored state. The getters pull values from two preference
 * files. saveLogin records a token and either writes the user JSON to a private file named from
 * that token or deletes that file. readUserFile and readUserBytes map the name with the same
 * CodecUtils.toFileName, so a token given to saveLogin finds its file.
 */
package com.renledex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Login state is split across the "renledex" and "renledex_settings" preference files plus per-user
 * private files.
 */
public class LoginStore {

	public static boolean isLogin(Context context) {
		return PreferenceUtils.getBooleanPref(context, "renledex", "isLogin", false);
	}


	public static String getUsername(Context context) {
		// Reads the token that saveLogin stores under "username" in "renledex_settings".
		return PreferenceUtils.getStringPrefFrom(context, "renledex_settings","username", "");
	}

	public static String getUserId(Context context) {
		return PreferenceUtils.getStringPrefFrom(context, "renledex", "uid", "");
	}

    public static String getAvatar(Context context) {
        return PreferenceUtils.getStringPrefFrom(context, "renledex", "avatar", "");
    }

    public static String getNickname(Context context) {
        // Same key name as getUsername but in the "renledex" file, so the two values are independent.
        return PreferenceUtils.getStringPrefFrom(context, "renledex", "username", "");
    }

	/**
	 * Reads the same key as getUserId, so both methods return the same value.
	 */
	public static String getUid(Context context) {
		return PreferenceUtils.getStringPrefFrom(context, "renledex", "uid", "");
	}


	/**
	 * Returns an empty string for an empty username or on any exception, such as a missing file;
	 * at most 512 bytes are taken in one read.
	 */
	public static String readUserFile(Context context, String username) {
		String s = "";
		try {
			if (!StringUtils.isEmpty(username)) {
				byte[] buf = new byte[512];
				FileInputStream fis = context.openFileInput(CodecUtils.toFileName(username));
				int len = fis.read(buf);
				fis.close();
				s = CodecUtils.bytesToString(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}


	public static byte[] readUserBytes(Context context, String username) {
		byte[] buf = null;
		try {
			if (!StringUtils.isEmpty(username)) {
				byte[] tmp = new byte[512];
				FileInputStream fis = context.openFileInput(CodecUtils.toFileName(username));
				int len = fis.read(tmp);
				fis.close();
				// Sized to the number of bytes actually read, so the returned array has no
				// trailing zeros; the method returns null for an empty username or on failure.
				buf = new byte[len];
				System.arraycopy(tmp, 0, buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;
	}

	public static void saveLogin(Context context, String token, String userJson, boolean remPass) {
		try {
			SharedPreferences pre = PreferenceUtils.getPreferences(context, "renledex_settings");
			SharedPreferences.Editor editor = pre.edit();
			editor.putBoolean("has_logined", true);
			editor.putString("username", token);
			// commit writes synchronously, so the preference is stored before the file step runs,
			// and it stays even if that step throws.
			editor.commit();
			if (remPass) {
				FileOutputStream fos = context.openFileOutput(CodecUtils.toFileName(token), Context.MODE_PRIVATE);
				fos.write(CodecUtils.stringToBytes(userJson));
				fos.close();
			} else {
				// Without remember-password the stored copy is removed, so a later readUserFile
				// for this token returns an empty string.
				context.deleteFile(CodecUtils.toFileName(token));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
