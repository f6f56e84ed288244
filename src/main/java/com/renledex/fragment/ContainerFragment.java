/*
 * Hosts a single child fragment in R.id.fragment and, on every resume, chooses it from the uid
 * stored in the "renledex" preferences: LoginGuideFragment when the uid is empty, FriendFragment
 * otherwise. The child is added when the slot is empty, replaced when its class differs, and left
 * alone when it already matches.
 */
package com.renledex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.util.LogUtil;
import com.renledex.util.PreferenceUtils;
import com.renledex.util.StringUtils;

public class ContainerFragment extends BaseFragment {
    /**
     * 日志tag
     */
    private static final String logTag = LogUtil.makeLogTag(ContainerFragment.class);

    /**
     * 显示fragment
     */
    private void showFragment() {
        LogUtil.info(logTag, "showFragment");
        FragmentManager fm = getChildFragmentManager();
        Fragment newFragment;
        FragmentTransaction ft = fm.beginTransaction();
        String newName;
        Fragment curFragment = fm.findFragmentById(R.id.fragment);

        String uid = PreferenceUtils.getStringPrefFrom(getActivity(), "renledex", "uid", "");

        if (StringUtils.isEmpty(uid))
            newName = LoginGuideFragment.class.getName();
        else
            newName = FriendFragment.class.getName();
        // A new instance is made on each call even when the current child already has the same
        // class; in that case it goes unused and the committed transaction holds no operation.
        newFragment = Fragment.instantiate(getActivity(), newName);
        if (curFragment == null) {// 不存在，添加
            ft.add(R.id.fragment, newFragment);
        } else if (!newName.equals(curFragment.getClass().getName())) {// 与原来不一样，替换
            ft.replace(R.id.fragment, newFragment);
        }
        ft.commit();
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running on resume means a login or logout done elsewhere swaps the child when the user
        // comes back to this screen.
        showFragment();
    }
}
