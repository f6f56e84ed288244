package com.renledex.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renledex.R;

/**
 * Shows the screen's clear button (R.id.iv_clean) only while its search input holds text.
 */
class SearchTextWatcher implements TextWatcher {
	final Activity activity;

	SearchTextWatcher(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		View clearButton = activity.findViewById(R.id.iv_clean);
		if (clearButton != null) {
			clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
