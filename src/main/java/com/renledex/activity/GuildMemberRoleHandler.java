/*
 * Updates a guild member's role in the local list after the server accepts a role change. A parsed
 * result has its non-empty message toasted. On errcode 0 the member's role is flipped from the
 * role captured at construction, and the member is put back into activity.members through
 * addOrReplace before the adapter refreshes. Network failures are only logged, and unparsable
 * bodies are ignored.
 */
package com.renledex.activity;

import com.renledex.bean.ResultM;
import com.renledex.bean.UserM2;
import com.renledex.util.GsonUtils;
import com.renledex.util.ListUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.StringUtils;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

/**
 * Member role change request.
 * 
 */
class GuildMemberRoleHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final GuildMemberManageActivity activity;

    /** Member's role before the request; "1" is changed to "0", any other value to "1" */
    private final String currentRole;
    /**
     * This exact object is changed in place on success, so any other holder of the same reference
     * also sees the new role.
     */
    private final UserM2 member;

    GuildMemberRoleHandler(final GuildMemberManageActivity activity, final String currentRole,
            final UserM2 member) {
        this.activity = activity;
        this.currentRole = currentRole;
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
                // The message shows for every code, so a refused change still reports why while
                // the role stays as it was.
                ToastUtils.showToastText(activity.self, msg);
            }
            int errCode = result.getErrcode();
            if (errCode == 0) {
                // The new value comes from currentRole, not from member.getRole(). For example,
                // currentRole "1" gives "0", and "0", "2" or null each give "1".
                if ("1".equals(currentRole)) {
                    member.setRole("0");
                } else {
                    member.setRole("1");
                }
                // 更新本地缓存
                UserM2.setCompareField(UserM2.COMPARE_UID);
                // The compare field is set on the line above so that addOrReplace matches the
                // existing entry for this member; the member object passed in already carries the
                // new role.
                ListUtils.addOrReplace(activity.members, member);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
