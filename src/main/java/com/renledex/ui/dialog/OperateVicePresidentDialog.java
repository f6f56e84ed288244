/*
 * Asks the user to confirm appointing or removing a vice president for one member. onCreate picks
 * the message from the member's role, with "1" giving the dismissal text. Confirm passes the
 * member to OnOperateConfirmListener and closes; close and cancel share one branch that only
 * dismisses.
 */
package com.renledex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.UserM2;

public class OperateVicePresidentDialog extends AlertDialog implements View.OnClickListener {
	private UserM2 user;
	private OnOperateConfirmListener operateListener;

	public OperateVicePresidentDialog(Context context, OnOperateConfirmListener operateListener, UserM2 user) {
		super(context);
		this.operateListener = operateListener;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_close:
			case R.id.tv_cancel:
				dismiss();
				break;

			// Dismisses even when there is no listener, so confirm always closes the dialog.
			case R.id.tv_confirm:
				if (operateListener != null) {
					operateListener.onOperateConfirm(user);
				}
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_operate_vice_president);

		findViewById(R.id.ll_close).setOnClickListener(this);
		TextView messageText = (TextView) findViewById(R.id.tv_message);
		// This is the same role test GuildManageDialog uses for its label, so both dialogs agree
		// on which action applies.
		if ("1".equals(user.getRole())) {
			messageText.setText(R.string.dismiss_vice_president_message);
		} else {
			messageText.setText(R.string.employ_vice_president_message);
		}
		findViewById(R.id.tv_cancel).setOnClickListener(this);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
	}
}
