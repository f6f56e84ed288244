/*
 * Removes a guild member from the manage screen's local list once the server confirms. The member
 * object is fixed when the handler is built. A parsed result has its non-empty message toasted. On
 * errcode 0 that member is removed from activity.members and the adapter refreshed. Network
 * failures are only logged, and unparsable bodies are ignored.
 */
package com.renledex.activity;

import com.renledex.bean.ResultM;
import com.renledex.bean.UserM2;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

/**
 * Remove member request.
 * 
 */
class GuildMemberRemoveHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildMemberManageActivity activity;
    /**
     * The same UserM2 the request was made for; it is used to find the entry to drop from
     * activity.members.
     */
    private final UserM2 member;

    GuildMemberRemoveHandler(final GuildMemberManageActivity activity, final UserM2 member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
            Throwable error) {
        LogUtil.info(GuildMemberManageActivity.TAG, "onFailure statusCode " + statusCode);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.info(GuildMemberManageActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.info(GuildMemberManageActivity.TAG, "response " + response);

        ResultM result = GsonUtils.fromJson(response, ResultM.class);
        LogUtil.info(GuildMemberManageActivity.TAG, "result " + result);
        if (result != null) {
            String msg = result.getMsg();
            if (!StringUtils.isEmpty(msg)) {
                // The message is shown for every code, so a refused removal still shows its reason
                // while the list stays unchanged.
                ToastUtils.showToastText(activity.self, msg);
            }
            int errCode = result.getErrcode();
            if (errCode == 0) {
                // 更新本地缓存
                UserM2.setCompareField(UserM2.COMPARE_UID);
                // The static compare field is set just before this call, and List.remove(Object)
                // finds the entry through equals, so the two steps must stay in this order.
                activity.members.remove(member);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

}
