/*
 * Completes a login attempt started by LoginActivity, which passes in the typed username, the
 * plain password and its MD5. On a result of 1, the credentials go to LoginStore, honouring the
 * remember checkbox. The session fields isLogin, username, uid, passwordMD5, avatar, avatarBg and
 * bio are then committed to the app preferences, where CommentUpClickListener later reads the uid.
 * The activity then finishes with RESULT_OK, first opening RecommendFriendActivity when autoLogin
 * is set. Any other result shows a password error. The progress view is hidden on every path.
 */
package com.renledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.renledex.R;
import com.renledex.bean.User;
import com.renledex.util.AndroidUtils;
import com.renledex.util.GsonUtils;
import com.renledex.util.LogUtil;
import com.renledex.util.LoginStore;
import com.renledex.util.ToastUtils;

import org.apache.http.Header;

class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final LoginActivity activity;
    private final String username;
    private final String password;
    private final String passwordMd5;

    LoginResponseHandler(LoginActivity activity, String username, String password, String passwordMd5) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.passwordMd5 = passwordMd5;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.log(LoginActivity.TAG, "onFailure statusCode " + statusCode);
        ToastUtils.showToastRes(activity.context, R.string.network_error);
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.log(LoginActivity.TAG, "onSuccess statusCode " + statusCode);
        String response = new String(responseBody);
        LogUtil.log(LoginActivity.TAG, "response " + response);
        User user = GsonUtils.fromJson(response, User.class);
        // A null user means the body could not be parsed, and this is reported as a network error.
        if (user != null) {
            if (user.getResult() == 1) {
                String uid = user.getUid();
                String avatar = user.getAvatar();
                String avatarBg = user.getAvatarBg();
                String bio = user.getBio();
                LoginStore.saveLogin(
                        activity, username, password, activity.rememberCheckBox.isChecked());
                //save login information
                SharedPreferences.Editor editor = AndroidUtils.getRenledexPreferences(activity).edit();
                editor.putBoolean("isLogin", true);
                editor.putString("username", username);
                editor.putString("uid", uid);
                editor.putString("passwordMD5", passwordMd5);
                editor.putString("avatar", avatar);
                editor.putString("avatarBg", avatarBg);
                editor.putString("bio", bio);
                // commit writes synchronously, so the saved values are readable before the
                // activity finishes below.
                editor.commit();
                if (activity.autoLogin) {
                    // Both branches set RESULT_OK before finishing; autoLogin only adds the friend
                    // recommendation screen.
                    activity.setResult(Activity.RESULT_OK);
                    activity.startActivity(new Intent(activity, RecommendFriendActivity.class));
                    activity.finish();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            } else {
                ToastUtils.showToastRes(activity.context, R.string.errcode_password);
            }
        } else {
            ToastUtils.showToastRes(activity.context, R.string.network_error);
        }
        // Reached on every success path, including after finish has been called.
        activity.progressView.setVisibility(View.GONE);
    }
}
