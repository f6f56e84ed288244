/*
 * Lets a user pick one of three management actions for a guild member and confirm it. Each action
 * row goes through selectOperation, which keeps at most one row highlighted and records its code
 * (0, 1 or 2) in selectedOperation. Confirm hands the stored user and that code to the
 * OnOperateListener and closes. onCreate wires every row to onClick, so it must run (via show)
 * before any click can reach this class.
 */
package com.renledex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.R;
import com.renledex.bean.UserM2;

public class GuildManageDialog extends AlertDialog implements View.OnClickListener {
	private UserM2 user;
	private OnOperateListener operateListener;
	private View selectedView;
	/**
	 * -1 means nothing is chosen; confirm ignores clicks until a row sets 0, 1 or 2.
	 */
	private int selectedOperation = -1;

	public GuildManageDialog(Context context, OnOperateListener operateListener, UserM2 user) {
		super(context);
		this.operateListener = operateListener;
		this.user = user;
	}

	/**
	 * Clears the old row's selected state first, so only the newest choice looks chosen.
	 */
	private void selectOperation(View v, int operation) {
		if (selectedView != null) {
			selectedView.setSelected(false);
		}

		v.setSelected(true);
		selectedView = v;

		selectedOperation = operation;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_close:
				dismiss();
				break;

			case R.id.ll_delete:
				selectOperation(v, 0);
				break;

			case R.id.ll_operate_vice_president:
				selectOperation(v, 1);
				break;

			case R.id.ll_reward_activity:
				selectOperation(v, 2);
				break;

			case R.id.ll_confirm:
				if (selectedOperation != -1) {
					if (operateListener != null) {
						operateListener.onOperate(user, selectedOperation);
					}
					dismiss();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guild_manage);

		findViewById(R.id.ll_close).setOnClickListener(this);
		findViewById(R.id.ll_delete).setOnClickListener(this);
		findViewById(R.id.ll_operate_vice_president).setOnClickListener(this);
		TextView viceText = (TextView) findViewById(R.id.tv_operate_vice_president);
		// user must be non-null here. Role "1" shows the dismiss label; any other role, including
		// null, shows the employ label.
		if ("1".equals(user.getRole())) {
			viceText.setText(R.string.dismiss_vice_president);
		} else {
			viceText.setText(R.string.employ_vice_president);
		}

		findViewById(R.id.ll_reward_activity).setOnClickListener(this);
		findViewById(R.id.ll_confirm).setOnClickListener(this);
	}
}
