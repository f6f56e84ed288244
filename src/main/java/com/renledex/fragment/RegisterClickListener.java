/*
 * Handles the register button by logging an analytics event and opening RegisterActivity for a
 * result.
 */
package com.renledex.fragment;

import android.content.Intent;
import android.view.View;

import com.renledex.activity.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

class RegisterClickListener implements View.OnClickListener {
    final LoginGuideFragment fragment;

    RegisterClickListener(LoginGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(fragment.getActivity(), "other",
                "从首页登录跳转到注册页", 1);
        Intent register = new Intent(fragment.getActivity(),
                RegisterActivity.class);
        register.putExtra("from_main", true);
        // Request code 2 makes LoginGuideFragment forward the returned username and password to
        // LoginActivity.
        fragment.startActivityForResult(register, 2);
    }
}
