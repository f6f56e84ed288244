/*
 * Requests the next page of private messages when the letter list comes to rest with its last row
 * visible.
 */
package com.renledex.activity;

import android.widget.AbsListView;

/**
 * 私信列表滚动到底部时加载下一页
 */
class TabListScrollLoadListener implements AbsListView.OnScrollListener {

    final NotifyActivity activity;

    TabListScrollLoadListener(final NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int count = view.getCount() - 1;
        int position = view.getLastVisiblePosition();
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // letterLoading, which LoadLetterPageResponseHandler resets on success and
                // failure, blocks overlapping loads. With 10 rows, count is 9, and only
                // last-visible position 9 triggers a load.
                if (position == count && !activity.letterLoading) {
                    activity.loadLetters();
                }
                break;
        }
    }
}
