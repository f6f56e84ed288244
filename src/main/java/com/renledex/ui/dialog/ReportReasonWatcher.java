package com.renledex.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.renledex.util.StringUtils;

/**
 * Typing in the reason field makes the typed text the selected reason and clears the chosen row;
 * emptying the field leaves no reason.
 */
class ReportReasonWatcher implements TextWatcher {
	final ReportGuildDialog dialog;

	ReportReasonWatcher(ReportGuildDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String reason = s.toString().trim();
		if (dialog.selectedReasonView != null) {
			dialog.selectedReasonView.setSelected(false);
			dialog.selectedReasonView = null;
		}
		dialog.selectedReason = StringUtils.isEmpty(reason) ? null : reason;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
