/*
 * Shows a guild name with an optional message field and reports a join request. onCreate fills in
 * the name and shows or hides the field according to showMessage. Confirm reads the field's text,
 * passes it to OnJoinListener and dismisses; close only dismisses.
 */
package com.renledex.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.R;

public class JoinGuildDialog extends AlertDialog implements View.OnClickListener {
	private EditText messageEdit;
	private OnJoinListener joinListener;
	private String guildName;
	private boolean showMessage;

	public JoinGuildDialog(Context context, OnJoinListener joinListener, String guildName, boolean showMessage) {
		super(context);
		this.joinListener = joinListener;
		this.guildName = guildName;
		this.showMessage = showMessage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_close:
				dismiss();
				break;

			case R.id.ll_confirm:
				// The text is read even when the field is hidden, and no emptiness check is made
				// before the callback.
				String content = messageEdit.getText().toString();
				if (joinListener != null) {
					joinListener.onJoin(content);
				}

				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_guild_join);
		Window window = getWindow();
		// AlertDialog can set this flag for custom content, which keeps the soft keyboard away;
		// clearing it lets the message field take input.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		findViewById(R.id.ll_close).setOnClickListener(this);
		TextView nameText = (TextView) findViewById(R.id.tv_name);
		nameText.setText(guildName);
		messageEdit = (EditText) findViewById(R.id.et_message);
		if (showMessage) {
			messageEdit.setVisibility(View.VISIBLE);
		} else {
			messageEdit.setVisibility(View.GONE);
		}
		findViewById(R.id.ll_confirm).setOnClickListener(this);
	}
}
