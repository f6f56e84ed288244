/*
 * Fills FriendFragment's new-friend header row from the notice summary, parsed as one UserM. A
 * count of zero shows the plain new-friend text with the default avatar; any other count shows the
 * returned user's avatar, name, gender icon, note and the count. Failures and null results leave
 * the header unchanged.
 */
package com.renledex.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UserM;
import com.renledex.util.GenderIconUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

class NotificationResponseHandler extends AsyncHttpResponseHandler {
    final FriendFragment friendFragment;

    NotificationResponseHandler(FriendFragment perFriendFragment) {
        friendFragment = perFriendFragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(FriendFragment.logTag, "onSuccess statusCode "
                + statusCode);
        String response = new String(responseBody);
        LogUtil.log(FriendFragment.logTag, "response " + response);
        UserM userM = GsonUtils.fromJson(response, UserM.class);
        LogUtil.log(FriendFragment.logTag, "result " + userM);
        if (friendFragment.isAdded() && userM != null) {
            int count = userM.getNoticeCount();
            // The two branches toggle userView and newFriendText in opposite ways, so exactly one
            // is visible after each reply.
            if (count == 0) {
                friendFragment.userView.setVisibility(View.GONE);
                friendFragment.newFriendText.setVisibility(View.VISIBLE);
                // Resetting the avatar here clears an image left by an earlier nonzero reply.
                friendFragment.avatarView
                        .setImageResource(R.drawable.syzx_avatar_player_big);
            } else {
                friendFragment.userView.setVisibility(View.VISIBLE);
                friendFragment.newFriendText.setVisibility(View.GONE);

                String headUrl = userM.getAvatar();
                // ImageLoader fetches the image asynchronously and draws it into avatarView when
                // done.
                ImageLoader.getInstance().displayImage(headUrl, friendFragment.avatarView);
                String username = userM.getUsername();
                friendFragment.usernameView.setText(username);
                int gender = userM.getGender();
                friendFragment.genderView.setImageResource(GenderIconUtils.getGenderIcon(gender));
                String note = userM.getNote();
                friendFragment.noteView.setText(note);
                friendFragment.noticeCountView.setText(String.valueOf(count));
            }
        }
    }
}
