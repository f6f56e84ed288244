/*
 * Appends one page of private messages from the server to the activity's letters list, advancing
 * letterPage only when the page had data. If the letters tab (ViewPager page 1) is showing, it
 * then updates the shared empty view. letterLoading is cleared on both success and failure, so
 * scrolling can trigger the next load.
 */
package com.renledex.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.Letter;
import com.renledex.util.GsonUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class LoadLetterPageResponseHandler extends AsyncHttpResponseHandler {

    final NotifyActivity activity;

    LoadLetterPageResponseHandler(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
        activity.letterLoading = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        List<Letter> letterList = (List) GsonUtils.fromJson(result, GsonUtils.letterListType);
        if (letterList == null || letterList.isEmpty()) {
            // The no-more-data toast is skipped on the first page, where an empty result just
            // means there are no letters.
            if (activity.letterPage != 1) {
                ToastUtils.showToastRes(activity.getBaseContext(), R.string.load_none);
            }
        } else {
            activity.letters.addAll(letterList);
            activity.letterAdapter.notifyDataSetChanged();
            activity.letterPage += 1;
        }
        // The empty view is shared with the notification tab, so it is only touched while page 1
        // is current.
        if (activity.viewPager.getCurrentItem() == 1) {
            if (activity.letters == null || activity.letters.isEmpty()) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.INVISIBLE);
            }
        }

        activity.letterLoading = false;
    }
}
