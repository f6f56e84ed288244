/*
 * Handles the login button by logging an analytics event and opening LoginActivity for a result.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

class LoginClickListener implements View.OnClickListener {
    final LoginGuideFragment fragment;

    LoginClickListener(LoginGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.getActivity(), "other", "跳转登录", 1);
        Intent loginIntent = new Intent(fragment.getActivity(), LoginActivity.class);
        // Request code 1 sends the result back to LoginGuideFragment.onActivityResult, which opens
        // the user center.
        fragment.startActivityForResult(loginIntent, 1);
    }
}
