/*
 * Toggles a row's action panel in the installed app list and keeps at most one panel open. Opening
 * a row first closes the panel recorded in the adapter, then records this row's panel, arrow and
 * app id as the open one. Closing hides this panel and clears the id.
 */
package com.renledex.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renledex.R;

class ExpandToggleListener implements OnClickListener {
	final InstalledAppAdapter adapter;
	private final InstalledAppHolder holder;
	private final String appId;

	ExpandToggleListener(InstalledAppAdapter installedAppAdapter,
			InstalledAppHolder holder, String appId) {
		super();
		adapter = installedAppAdapter;
		this.holder = holder;
		this.appId = appId;
	}

    @Override
    public void onClick(View v) {
        // 根据可见性处理
        if (holder.popupPanel.getVisibility() == View.GONE) {
            // 已收起的，需要展开
            if (adapter.selectedAppId != null) {
                // selectedAppId only becomes non-null a few lines below, together with
                // expandedPanel, so the old panel reference exists in this branch.
                adapter.expandedPanel.setVisibility(View.GONE);
                adapter.expandedArrow.setImageResource(R.drawable.arrow_down);
            }

            holder.popupPanel.setVisibility(View.VISIBLE);
            holder.arrow.setImageResource(R.drawable.arrow_up);
            adapter.selectedAppId = appId;
            adapter.expandedPanel = holder.popupPanel;
            adapter.expandedArrow = holder.arrow;
        } else {
            adapter.selectedAppId = null;
            holder.popupPanel.setVisibility(View.GONE);
            holder.arrow.setImageResource(R.drawable.arrow_down);
        }
    }
}
