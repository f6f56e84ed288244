/*
 * Loads guild members into GuildMemberManageActivity. A network failure calls
 * setLoadingState(true) and shows an error toast. On success the body is parsed as a UserM2 list.
 * A non-empty list is added to activity.members, the adapter is refreshed and
 * setLoadingState(false) is called. An empty or unparsable list calls setLoadingState(true) and
 * changes nothing else.
 */
package com.renledex.activity;

import com.renledex.R;
import com.renledex.bean.UserM2;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.ToastUtils;

import java.util.List;

import org.apache.http.Header;

class GuildMemberListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildMemberManageActivity activity;

    GuildMemberListHandler(final GuildMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildMemberManageActivity.TAG, "onFailure statusCode " + statusCode);
        activity.setLoadingState(true);
        ToastUtils.showToastRes(activity.self, R.string.network_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildMemberManageActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildMemberManageActivity.TAG, "response " + response);

        List<UserM2> members = GsonUtils.fromJson(response, GsonUtils.userM2ListType);
        LogUtil.info(GuildMemberManageActivity.TAG, "result " + members);
        // A null parse and an empty list take the same branch, so a bad body looks the same as
        // having no more members.
        if (!ListUtils.isNullOrEmpty(members)) {
            activity.setLoadingState(false);
            // activity.members is not cleared first, unlike the hot games handler, so members from
            // earlier responses stay in the list.
            ListUtils.appendAll(activity.members, members);
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.setLoadingState(true);
        }
    }
}
