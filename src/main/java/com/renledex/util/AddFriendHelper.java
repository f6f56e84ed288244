/*
 * Drives the add-friend flow. showAddFriendDialog refuses self-adds with a toast; otherwise it
 * builds a dialog whose add button runs AddFriendClickListener and whose cancel button runs
 * DismissDialogListener. The add listener calls sendAddFriendRequest, which shows a progress
 * dialog and posts uid, fuid and note to the configured URL through HttpUtils. The progress dialog
 * is handed to AddFriendResponseHandler, which closes it and toasts the result.
 */
package com.renledex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.renledex.R;
import com.renledex.config.Config;
import com.renledex.widget.ThemedDialog;

public class AddFriendHelper {

	/**
	 * Shared with AddFriendResponseHandler, which logs under this tag.
	 */
	static final String logTag = LogUtil.makeLogTag(AddFriendHelper.class);

	public static void showAddFriendDialog(final Context context,
			final String uid, final String friendUid) {
		// The check calls equals on uid, so a null uid throws here, while a null friendUid simply
		// opens the dialog.
		if (uid.equals(friendUid)) {
			Toast.makeText(context, R.string.add_self_tip, Toast.LENGTH_SHORT).show();
		} else {
			ThemedDialog dialog = new ThemedDialog(context, R.style.myDialog);
			
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.dialog_addfriend, null);
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			EditText contentEditText = (EditText) contentView
					.findViewById(R.id.contentEditText);

			View addButton = contentView.findViewById(R.id.addButton);
			// Both listeners get the same dialog instance, so either button can close it.
			addButton.setOnClickListener(new AddFriendClickListener(contentEditText, context, uid, friendUid, dialog));
			
			View cancleButton = contentView.findViewById(R.id.cancleButton);
			cancleButton.setOnClickListener(new DismissDialogListener(dialog));

			dialog.show();
		}
	}

	/**
	 * 发送添加好友请求
	 * 
	 * @param context
	 * @param uid
	 * @param fuid
	 * @param note
	 */
	static void sendAddFriendRequest(Context context, String uid, String fuid,
			String note) {
		// The progress dialog opens before the request. AddFriendResponseHandler dismisses it when
		// the response or a failure arrives.
		ProgressDialog progressDialog = ProgressDialog.show(context, "",
				context.getResources().getString(R.string.addfriending));

		String addFriendUrl = Config.getAddFriendUrl(context);

		com.loopj.android.http.RequestParams requestParams = new com.loopj.android.http.RequestParams();

		requestParams.put("uid", uid);

		requestParams.put("fuid", fuid);

		requestParams.put("note", note);

		HttpUtils.sendRequest(addFriendUrl, requestParams,
				new AddFriendResponseHandler(
						progressDialog, context));

	}

}
