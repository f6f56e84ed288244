/*
 * Forwards each pull-to-refresh gesture on the type list to TypeParticularFragment.refresh, which
 * requests page 1 with its own handler.
 */
package com.renledex.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TypeParticularRefreshListener implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    final TypeParticularFragment fragment;

    TypeParticularRefreshListener(TypeParticularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.refresh();
    }

}
