/*
 * Reports whether a package appears in the floating_close_settings preference, a JSON list of
 * AppBean entries; FloatIconView.showOverGame uses it to skip games the user closed.
 */
package com.renledex.floatview;

import android.content.Context;

import com.renledex.bean.AppBean;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.PreferenceUtils;

import java.util.List;

public class FloatCloseChecker {
	public static boolean isCloseApp(Context context, String appPackageName) {
		List<AppBean> appBeanList = (List<AppBean>) GsonUtils.fromJson(PreferenceUtils.getStringPref(context, "floating_close_settings"), GsonUtils.appBeanListType);
		// A missing or empty list gives false; appPackageName must not be null.
		if (!ListUtils.isNullOrEmpty(appBeanList)) {
			for (AppBean appBean : appBeanList) {
				if (appPackageName.equals(appBean.getAppPackageName()))
					return true;
			}
		}
		return false;
	}
}
