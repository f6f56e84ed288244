/*
 * Loads a page of membership applications for the guild member verification screen. The footer is
 * shown when the request starts and hidden again on both success and failure. A non-empty parsed
 * list is appended to the activity's applications list and the adapter is refreshed. An empty or
 * unparsed reply shows the empty view only when no applications have been loaded yet, so a later
 * empty page leaves the list as it is.
 */
package com.renledex.activity;

import android.view.View;

import com.renledex.R;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class GuildMemberVerifyResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final GuildMemberVerifyActivity activity;

    GuildMemberVerifyResponseHandler(GuildMemberVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(GuildMemberVerifyActivity.TAG, "onFailure statusCode " + statusCode);
        activity.footerView.setVisibility(View.GONE);
        ToastUtils.showToastRes(activity.context, R.string.network_error);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.footerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(GuildMemberVerifyActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(GuildMemberVerifyActivity.TAG, "response " + response);
        activity.footerView.setVisibility(View.GONE);
        // This is a raw List because the element type comes from the userM2ListType token passed
        // to Gson.
        List users = (List) GsonUtils.fromJson(response, GsonUtils.userM2ListType);
        if (!ListUtils.isNullOrEmpty(users)) {
            ListUtils.appendAll(activity.applications, users);
            activity.adapter.notifyDataSetChanged();
        } else {
            if (ListUtils.isNullOrEmpty(activity.applications)) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
