/*
 * Opens or closes the popup of one download row, keeping at most one popup open across the list
 * through the adapter's expandedId, expandedView and expandedArrow.
 */
package com.renledex.adapter;

import android.view.View;
import android.widget.ImageView;

import com.renledex.R;

class DownloadToggleListener implements View.OnClickListener {
    private final View detailView;
    private final ImageView arrowView;
    private final long itemId;
    final DownloadListAdapter owner;

    DownloadToggleListener(
            DownloadListAdapter owner,
            View detailView,
            ImageView arrowView,
            long itemId) {
        this.owner = owner;
        this.detailView = detailView;
        this.arrowView = arrowView;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        if (detailView.getVisibility() == View.GONE) {
            // Any other open popup is hidden first. For example, with download 5 open, tapping row
            // 8 hides the popup and arrow of 5, then shows those of 8 and sets expandedId to 8.
            if (owner.expandedId != -1) {
                owner.expandedView.setVisibility(View.GONE);
                owner.expandedArrow.setImageResource(R.drawable.arrow_down);
            }
            detailView.setVisibility(View.VISIBLE);
            arrowView.setImageResource(R.drawable.arrow_up);
            owner.expandedId = itemId;
            owner.expandedView = detailView;
            owner.expandedArrow = arrowView;
        } else {
            // Closing sets expandedId back to -1.
            owner.expandedId = -1;
            detailView.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.arrow_down);
        }
    }
}
