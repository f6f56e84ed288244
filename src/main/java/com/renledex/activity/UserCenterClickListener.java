/*
 * Opens the user center from a notification dialog, then dismisses the dialog.
 */
package com.renledex.activity;

import android.content.Intent;
import android.view.View;

import com.renledex.bean.NotifyItem;
import com.renledex.widget.ThemedDialog;

class UserCenterClickListener implements View.OnClickListener {
    final NotifyActivity activity;
    private final NotifyItem item;
    private final ThemedDialog dialog;

    UserCenterClickListener(NotifyActivity activity, NotifyItem item, ThemedDialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserCenterActivity.class);

        // Notes containing this fixed phrase pass no uid or username, so UserCenterActivity opens
        // without another user's identity. All other notes pass the author's id and name.
        if (!item.getNote().contains("在留言板上给您")) {//留言板不加这个，点击进去看的是自己的信息
            intent.putExtra("uid", item.getAuthorid());
            intent.putExtra("username", item.getAuthor());
        }

        activity.startActivity(intent);
        dialog.dismiss();
    }
}
