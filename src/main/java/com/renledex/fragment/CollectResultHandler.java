/*
 * Handles the server reply to adding an app to favourites. The body is parsed as a ResultM, and
 * its status picks a toast. On success or already-added, the button shows the collected label and
 * the fragment's app is marked as collected. A failure is only logged.
 */
package com.renledex.fragment;

import com.renledex.R;
import com.renledex.bean.ResultM;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class CollectResultHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final AppDetailFragment2 outer;

    CollectResultHandler(AppDetailFragment2 fragment) {
        outer = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log("AppDetailActivity", "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log("AppDetailActivity", "onSuccess statusCode " + statusCode);
        String result = new String(responseBody);
        LogUtil.log("AppDetailActivity", "response " + result);

        ResultM rm = GsonUtils.fromJson(result, ResultM.class);
        // Nothing happens if the fragment has left its activity or the body did not parse.
        if (outer.isAdded() && rm != null) {
            // Status 0 shows a failure toast only. Statuses 1 and 2 both end in the collected
            // state and differ only in the toast text. Any other status does nothing.
            switch (rm.getStatus()) {
                case 0:// 失败
                    ToastUtils.showToastRes(outer.getActivity(), R.string.add_fail);
                    break;

                case 1:// 成功
                    ToastUtils.showToastRes(outer.getActivity(), R.string.add_game_success);
                    outer.rightButton.setText(R.string.already_collect);
                    if (outer.app != null) {
                        outer.app.setIsCollect(1);
                    }
                    break;

                case 2:// 已经添加过
                    ToastUtils.showToastRes(outer.getActivity(), R.string.already_add);
                    outer.rightButton.setText(R.string.already_collect);
                    if (outer.app != null) {
                        outer.app.setIsCollect(1);
                    }
                    break;
            }
        }
    }
}
