/*
 * Appends the next page of comments to AppDetailFragment2 when the comments tab, tab 5, is
 * showing. A non-empty page is added to the list, the adapter is refreshed and commentPage is
 * advanced. An empty or unparsable page shows a no-more toast, plus the empty view if no comments
 * exist yet. commentsLoaded is cleared after each reply while the fragment is added.
 */
package com.renledex.fragment;

import android.view.View;

import com.renledex.R;
import com.renledex.bean.AppComment;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class CommentPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppDetailFragment2 outer;

    CommentPageHandler(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
        if (this.outer.isAdded()) {
            // The footer is touched only if the user is still on the comments tab. The flag reset
            // below runs whichever tab is showing.
            if (this.outer.currentTab == 5) {
                this.outer.footerView.setVisibility(View.GONE);
            }
            this.outer.commentsLoaded = false;
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);

        List<AppComment> list = (List<AppComment>) GsonUtils.fromJson(result, GsonUtils.appCommentListType);

        if (this.outer.isAdded()) {
            if (this.outer.currentTab == 5) {
                if (!ListUtils.isNullOrEmpty(list)) {
                    this.outer.comments.addAll(list);
                    this.outer.commentAdapter.notifyDataSetChanged();
                    // The page counter moves only after a non-empty page, so an empty reply leaves
                    // it unchanged.
                    this.outer.commentPage++;
                } else {
                    ToastUtils.showToastRes(this.outer.getActivity(), R.string.load_none);
                    if (this.outer.comments.isEmpty()) {
                        this.outer.emptyView.setVisibility(View.VISIBLE);
                    }
                }
                this.outer.footerView.setVisibility(View.GONE);
            }

            this.outer.commentsLoaded = false;
        }
    }
}
