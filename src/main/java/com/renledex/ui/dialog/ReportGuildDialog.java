/*
 * Collects a report reason for a guild from four preset rows and sends it. Each row click calls
 * selectReason with that row's localized string, which moves the highlight and stores the text.
 * Confirm does nothing while selectedReason is empty; otherwise it passes the reason to
 * OnReportListener and dismisses. The free-text field gets a ReportReasonWatcher that holds this
 * dialog.
 */
package com.renledex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.renledex.R;
import com.renledex.util.StringUtils;

public class ReportGuildDialog extends AlertDialog implements View.OnClickListener {
	/**
	 * Kept so the reason strings can be resolved at click time.
	 */
	private Context context;
	private EditText reasonEdit;

	private OnReportListener reportListener;
	/**
	 * Package-private, so other classes in com.renledex.ui.dialog can read or change the selection.
	 */
	String selectedReason;
	View selectedReasonView;

	public ReportGuildDialog(Context context, OnReportListener reportListener) {
		super(context);
		this.context = context;
		this.reportListener = reportListener;
	}

	/**
	 * Unselects the previous row before marking v, so at most one row shows as chosen.
	 */
	private void selectReason(View v, String reason) {
		if (selectedReasonView != null) {
			selectedReasonView.setSelected(false);
		}

		v.setSelected(true);
		this.selectedReasonView = v;

		selectedReason = reason;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_close:
				dismiss();
				break;

			case R.id.ll_reason1:
				selectReason(v, context.getString(R.string.report_guild_reason1));
				break;

			case R.id.ll_reason2:
				selectReason(v, context.getString(R.string.report_guild_reason2));
				break;

			case R.id.ll_reason3:
				selectReason(v, context.getString(R.string.report_guild_reason3));
				break;

			case R.id.ll_reason4:
				selectReason(v, context.getString(R.string.report_guild_reason4));
				break;

			case R.id.ll_confirm:
				// Returns instead of breaking, which keeps the dialog open while no reason text is
				// set.
				if (StringUtils.isEmpty(selectedReason)) {
					return;
				}

				if (reportListener != null) {
					reportListener.onReport(selectedReason);
				}
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_report_guild);
		Window window = getWindow();
		// Cleared so the soft keyboard can open for the reason field.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		findViewById(R.id.ll_close).setOnClickListener(this);
		findViewById(R.id.ll_reason1).setOnClickListener(this);
		findViewById(R.id.ll_reason2).setOnClickListener(this);
		findViewById(R.id.ll_reason3).setOnClickListener(this);
		findViewById(R.id.ll_reason4).setOnClickListener(this);
		findViewById(R.id.ll_confirm).setOnClickListener(this);
		reasonEdit = (EditText) findViewById(R.id.et_reason);
		reasonEdit.addTextChangedListener(new ReportReasonWatcher(this));
	}
}
