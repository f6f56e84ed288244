/*
 * Item click listener for the notification list that chooses which dialog to show from the clicked
 * item's type.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.NotifyItem;

/**
 * Notify Activity's list click listener, just show the dialog.
 */
class NotifyListItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyActivity activity;

    NotifyListItemClickListener(final NotifyActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NotifyItem item = (NotifyItem) parent.getItemAtPosition(position);
        if (null != item) {
            // Type "friend" opens the friend dialog, and "gameComment" and "newsComment" go to
            // showDeleteWatchDialog. Any other type, including unknown ones, gets the generic
            // notify dialog.
            if (item.getType().equals("friend")) {
                activity.showFriendDialog(item);
            } else if (item.getType().equals("gameComment") || item.getType().equals("newsComment")) {
                activity.showDeleteWatchDialog(item);
            } else {
                activity.showNotifyDialog(item);
            }
        }
    }
}
