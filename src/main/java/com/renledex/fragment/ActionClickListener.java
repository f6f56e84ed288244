/*
 * Click handler on the app detail screen that pauses (action 2) or resumes (action 4) the download
 * with this id through the fragment's appProvider; any other action does nothing.
 */
package com.renledex.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final AppDetailFragment2 fragment;
    private final int action;
    private final long id;

    ActionClickListener(AppDetailFragment2 fragment, int action, long id) {
        this.fragment = fragment;
        this.action = action;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                fragment.appProvider.pauseDownload(id);
                break;
            case 4:
                fragment.appProvider.resumeDownload(id);
                break;
        }
    }
}
