/*
 * Item click listener for the letter list that fetches the clicked Letter through the adapter and
 * asks the activity to show its dialog.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.bean.Letter;

/**
 * Notify Activity's letter list click listener, just show the dialog.
 */
class LetterItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyActivity activity;

    LetterItemClickListener(final NotifyActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Letter letter = (Letter) parent.getItemAtPosition(position);
        // A null item is skipped, so no dialog opens.
        if (null != letter) {
            activity.showLetterDialog(letter);
        }
    }
}
