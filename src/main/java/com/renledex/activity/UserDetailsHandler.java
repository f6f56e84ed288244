/*
 * Fills the user profile screen from the user-details reply. The parsed UserDetails is stored on
 * the activity, stamped with the activity's uid, its text fields are copied into the views,
 * showUserDetails runs and the avatar is loaded by URL. A null parse or an HTTP failure shows a
 * loading-failed toast instead. The progress dialog is dismissed on every outcome, so the activity
 * must have created it before the request.
 */
package com.renledex.activity;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.R;
import com.renledex.bean.UserDetails;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

class UserDetailsHandler extends AsyncHttpResponseHandler {

    final UserDetailsActivity activity;

    UserDetailsHandler(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            LogUtil.log(UserDetailsActivity.TAG, "onSuccess statusCode " + statusCode);
            String response = new String(responseBody);
        LogUtil.log(UserDetailsActivity.TAG, "response " + response);

        UserDetails userDetails = GsonUtils.fromJson(response, UserDetails.class);

        if (userDetails != null) {
            activity.userDetails = userDetails;
            // The uid is set after parsing and overwrites any uid that came in the JSON, so the
            // stored details always match the requested user.
            activity.userDetails.setUid(activity.uid);
            activity.nameView.setText(activity.userDetails.getUsername());
            activity.signView.setText(activity.userDetails.getBio());
            activity.degreeView.setText(activity.userDetails.getDegress());
            activity.integralView.setText(activity.userDetails.getIntegral());
            activity.goldView.setText(activity.userDetails.getGold());
            activity.magicView.setText(activity.userDetails.getMagic());
            activity.showUserDetails(activity.userDetails);
            // The last-login label is set only when the value is non-null and differs from the
            // fixed string "1970-01-01 08:00:00"; otherwise the view keeps whatever text it
            // already had.
            if (activity.userDetails.getLastLogin() != null && !activity.userDetails.getLastLogin().equals("1970-01-01 08:00:00")) {
                activity.lastLoginView.setText(activity.userDetails.getLastLogin());
            }
            // The avatar load is asynchronous; the view fills in after this handler returns.
            ImageLoader.getInstance().displayImage(activity.userDetails.getAvatar(), activity.avatarImageView);
        } else {
            Toast.makeText(activity, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        }
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(UserDetailsActivity.TAG, "onFailure statusCode " + statusCode);
        Toast.makeText(activity, R.string.loading_fail, Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
    }
}
