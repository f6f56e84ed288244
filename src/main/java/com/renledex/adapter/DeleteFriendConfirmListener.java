/*
 * Runs when the user confirms removing a friend. It logs an analytics event, then, if a uid is
 * stored, shows a progress dialog and posts that uid and the friend's uid to the delete-friend
 * URL. DeleteFriendResponseHandler receives the progress dialog and the user, so it can close the
 * dialog and update the list.
 */
package com.renledex.adapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.renledex.R;
import com.renledex.bean.User;
import com.renledex.config.Config;
import com.renledex.util.AndroidUtils;
import com.renledex.util.HttpUtils;
import com.renledex.util.StringUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

class DeleteFriendConfirmListener implements DialogInterface.OnClickListener {
    private final User user;
    final FriendListAdapter owner;

    DeleteFriendConfirmListener(FriendListAdapter owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Analytics errors are swallowed so that a failure there never stops the delete.
        try {
            MobclickAgent.onEvent(owner.context, "other", "取消关注", 1);
        } catch (Exception e) {}

        String myUid = AndroidUtils.getRenledexString(owner.context, "uid");
        // With no stored uid nothing happens: no dialog and no request.
        if (!StringUtils.isEmpty(myUid)) {
            ProgressDialog progressDialog = ProgressDialog.show(
                owner.context,
                owner.context.getResources().getString(R.string.tip),
                owner.context.getResources().getString(R.string.deleting));
            String jsonurl = Config.getDelFriendUrl(owner.context);
            RequestParams params = new RequestParams();
            params.put("uid", myUid);
            params.put("fuid", user.getUid());
            HttpUtils.sendRequest(jsonurl, params, new DeleteFriendResponseHandler(this, user,
                progressDialog));

        }
    }
}
