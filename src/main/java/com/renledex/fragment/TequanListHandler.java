/*
 * Handles a page of comments for the detail fragment. The rows are applied only while currentTab
 * is 5. Success appends them and advances commentPage. An empty or null page shows a toast, and
 * the empty view as well if nothing is listed yet. commentLoaded is cleared on both outcomes, but
 * only while the fragment is attached.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

 class TequanListHandler extends AsyncHttpResponseHandler {

     TequanListHandler(AppDetailFragment fragment) {
        activity = fragment;
    }

    final AppDetailFragment activity;

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (!activity.isAdded()) {
            return;
        }
        // The footer belongs to whichever tab is shown, so it is hidden only when the comment tab
        // is current.
        if (activity.currentTab == 5) {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.commentLoaded = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        final String response = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + response);

        List<AppComment> commentList = GsonUtils.fromJson(response,
                GsonUtils.appCommentListType);
        if (!activity.isAdded()) {
            return;
        }
        if (activity.currentTab == 5) {
            if (!ListUtils.isNullOrEmpty(commentList)) {
                activity.commentList.addAll(commentList);
                activity.commentAdapter.notifyDataSetChanged();
                // The page counter moves forward only when rows arrive, so an empty reply requests
                // the same page again next time.
                activity.commentPage++;
            } else {
                ToastUtils.showToastRes(activity.getActivity(), R.string.load_none);
                if (activity.commentList.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            activity.footerView.setVisibility(View.GONE);
        }
        activity.commentLoaded = false;
    }

}
