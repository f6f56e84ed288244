/*
 * Takes an activity name for a member and reports it. onCreate keeps a reference to the input
 * field. Confirm reads the field and stays open while it is empty; otherwise it passes the stored
 * member and the text to OnRewardConfirmListener and dismisses. Close only dismisses.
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
import com.renledex.bean.UserM2;
import com.renledex.util.StringUtils;

public class RewardActivityDialog extends AlertDialog implements View.OnClickListener {
	private UserM2 user;
	private OnRewardConfirmListener rewardListener;
	private EditText activityEdit;

	public RewardActivityDialog(Context context, OnRewardConfirmListener rewardListener, UserM2 user) {
		super(context);
		this.rewardListener = rewardListener;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_close:
				dismiss();
				break;

			case R.id.ll_confirm:
				String activity = activityEdit.getText().toString();
				if (StringUtils.isEmpty(activity)) {
					// Returning skips dismiss, so the dialog stays up for the user to type; the
					// text is checked as typed, without trimming.
					return;
				}

				if (rewardListener != null) {
					rewardListener.onRewardConfirm(user, activity);
				}
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guild_reward_activity);
		Window window = getWindow();
		// Lets the soft keyboard open for the activity field.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		findViewById(R.id.ll_close).setOnClickListener(this);
		activityEdit = (EditText) findViewById(R.id.et_activity);
		findViewById(R.id.ll_confirm).setOnClickListener(this);
	}
}
