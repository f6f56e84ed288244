/*
 * Dialog confirm handler that logs the user out: it clears the stored login fields, zeroes a
 * cached value, shows a toast and returns the UI to the user-center tab.
 */
package com.renledex.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.renledex.R;
import com.renledex.util.AndroidUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.ToastUtils;

class LogoutClickListener implements android.content.DialogInterface.OnClickListener {
    final RenledexFragmentActivity activity;

    LogoutClickListener(RenledexFragmentActivity pipawfragmentactivity) {
        activity = pipawfragmentactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        SharedPreferences.Editor editor = AndroidUtils.getRenledexPreferences(activity).edit();
        // isLogin is set to false and each profile string is overwritten with an empty string, not
        // removed; commit writes synchronously before the UI updates below.
        editor.putBoolean("isLogin", false);
        editor.putString("username", "");
        editor.putString("uid", "");
        editor.putString("passwordMD5", "");
        editor.putString("avatar", "");
        editor.putString("avatarBg", "");
        editor.putString("bio", "");
        editor.commit();
        PreferenceUtils.putCacheLong(activity, "UserCenterFragment-key", 0L);
        ToastUtils.showToastRes(activity, R.string.logoff_success);
        // The tab switch, onTabChanged and the direct onResume all use the "usercenter" entry,
        // whose fragment must be non-null here or onResume throws.
        activity.tabHost.setCurrentTabByTag("usercenter");
        activity.onTabChanged("usercenter");
        activity.tabs.get("usercenter").fragment.onResume();
    }
}
