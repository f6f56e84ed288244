package com.renledex.fragment;

import android.view.View;

/**
 * Variant of ActionClickListener that ends with reloading download id. Action 2 pauses before the
 * reload, action 4 only reloads, and other actions do nothing.
 */
class ActionReloadClickListener implements View.OnClickListener {

    final AppDetailFragment fragment;
    private final int action;
    private final long id;

    ActionReloadClickListener(AppDetailFragment fragment, int action, long id) {
        this.fragment = fragment;
        this.action = action;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                fragment.appProvider.pauseDownload(id);
                fragment.reload(id);
                break;
            case 4:
                fragment.reload(id);
                break;
        }
    }
}
