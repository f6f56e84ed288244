/*
 * Subscribes to an app from the search screen. It sets a per-app subscribe flag in the
 * renledex_settings preferences and adds the Appl to two JSON lists stored under yuding_libao and
 * yuding_libao_open. Each list is read, extended only if it does not already contain the app by
 * Appl equality, and written back, so repeated taps add no duplicates. Finally it finishes the
 * hosting SearchActivity.
 */
package com.renledex.adapter;

import android.view.View;

import com.renledex.activity.SearchActivity;
import com.renledex.bean.Appl;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class SubscribeClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final int appId;
	private final Appl appl;

	SubscribeClickListener(final AppListAdapter adapter, int appId,
			Appl appl) {
		this.adapter = adapter;
		this.appId = appId;
		this.appl = appl;
	}

	@Override
	public void onClick(View v) {
		PreferenceUtils.putBooleanPref(adapter.context, "renledex_settings",
				"settings_subscribe_account_" + appId, true);
		String yudingLibaoJSON = AndroidUtils.getRenledexString(adapter.context,
				"yuding_libao");
		List<Appl> yudingLibao;
		// With no stored text, a new one-item list is written; otherwise the parsed list is
		// reused.
		if (StringUtils.isEmpty(yudingLibaoJSON)) {
			yudingLibao = new ArrayList<Appl>();
			yudingLibao.add(appl);
		} else {
			yudingLibao = (List<Appl>) GsonUtils.fromJson(yudingLibaoJSON,
					GsonUtils.applListType);
			if (!yudingLibao.contains(appl)) {
				yudingLibao.add(appl);
			}
		}
		yudingLibaoJSON = GsonUtils.toJson(yudingLibao, GsonUtils.applListType);
		AndroidUtils.putRenledexString(adapter.context, "yuding_libao",
				yudingLibaoJSON);

		// 保存到打开的队列中
		String yudingOpenLibaoJSON = AndroidUtils.getRenledexString(adapter.context,
				"yuding_libao_open");
		List<Appl> yudingOpenLibao = (List<Appl>) GsonUtils.fromJson(yudingOpenLibaoJSON,
				GsonUtils.applListType);
		// If parsing the open list yields null, an empty list is used instead.
		if (yudingOpenLibao == null) {
			yudingOpenLibao = new ArrayList<Appl>();
		}
		if (!yudingOpenLibao.contains(appl)) {
			yudingOpenLibao.add(appl);
		}
		// Both lists are written before finishing. adapter.context must be a SearchActivity, as
		// the cast that follows requires.
		AndroidUtils.putRenledexString(adapter.context, "yuding_libao_open",
				GsonUtils.toJson(yudingOpenLibao, GsonUtils.applListType));

		((SearchActivity) adapter.context).finish();
	}
}
