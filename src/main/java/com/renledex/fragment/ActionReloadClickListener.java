package com.renledex.fragment;

import android.view.View;

/**
 * Variant of ActionClickListener that ends with deleting download id. Action 2 pauses before the
 * delete, action 4 only deletes, and other actions do nothing.
 */
class ActionReloadClickListener implements View.OnClickListener {

    final AppDetailFragment2 fragment;
    private final int action;
    private final long id;

    ActionReloadClickListener(AppDetailFragment2 fragment, int action, long id) {
        this.fragment = fragment;
        this.action = action;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                fragment.appProvider.pauseDownload(id);
                fragment.openDownload(id);
                break;
            case 4:
                fragment.openDownload(id);
                break;
        }
    }
}
