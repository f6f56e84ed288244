/*
 * Handles the server reply to marking a private message read. On status "1" it sets the letter's
 * isNew flag to "0" and refreshes letterAdapter so the row redraws. Other statuses leave the
 * letter unchanged, and network failures go to showNetworkError.
 */
package com.renledex.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.renledex.bean.Letter;
import com.renledex.bean.Statu;
import com.renledex.util.GsonUtils;
import com.renledex.util.StringUtils;

import org.apache.http.Header;

class MarkLetterReadResponseHandler extends AsyncHttpResponseHandler {

    final NotifyActivity activity;
    private final Letter letter;

    MarkLetterReadResponseHandler(NotifyActivity activity, Letter letter) {
        this.activity = activity;
        this.letter = letter;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        Statu statu = (Statu) GsonUtils.fromJson(result, GsonUtils.statuType);
        String status = statu.getStatus();
        if (!StringUtils.isEmpty(status) && status.equals("1")) {
            letter.setIsNew("0");// 修改为已读
            activity.letterAdapter.notifyDataSetChanged();
        }
    }
}
