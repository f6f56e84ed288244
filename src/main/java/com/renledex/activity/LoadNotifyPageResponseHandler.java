/*
 * Appends one page of notifications to notifyItems and advances notifyPage when the page had data;
 * otherwise it shows a toast that nothing more loaded. If the notification tab (ViewPager page 0)
 * is current, it updates the empty view. It then calls changeAllNoticeStatus and clears
 * notifyLoading so the scroll listener can request another page.
 */
package com.renledex.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.NotifyItem;
import com.renledex.util.GsonUtils;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class LoadNotifyPageResponseHandler extends AsyncHttpResponseHandler {
    final NotifyActivity activity;

    LoadNotifyPageResponseHandler(NotifyActivity notifyActivity) {
        this.activity = notifyActivity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
        activity.notifyLoading = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        List<NotifyItem> notifyItemList = (List) GsonUtils.fromJson(result, GsonUtils.notifyItemListType);
        if (notifyItemList == null || notifyItemList.isEmpty()) {
            // Unlike the letters handler, this toast appears even when the first page is empty.
            ToastUtils.showToastRes(activity.getBaseContext(), R.string.load_none);
        } else {
            activity.notifyItems.addAll(notifyItemList);
            activity.notifyAdapter.notifyDataSetChanged();
            activity.notifyPage += 1;
        }
        if (activity.viewPager.getCurrentItem() == 0) {
            if (activity.notifyItems == null || activity.notifyItems.isEmpty() || activity.viewPager.getCurrentItem() != 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.INVISIBLE);
            }
        }

        // Called after every successful reply, including an empty one.
        activity.changeAllNoticeStatus();

        activity.notifyLoading = false;
    }
}
