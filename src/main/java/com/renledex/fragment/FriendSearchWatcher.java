/*
 * Text watcher on the friend search box: each change shows the clear button only while the text is
 * non-empty, then re-filters the friend list by the new text.
 */
package com.renledex.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.renledex.util.StringUtils;

class FriendSearchWatcher implements TextWatcher {
    final FriendFragment friendFragment;

    FriendSearchWatcher(FriendFragment perFriendFragment) {
        friendFragment = perFriendFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isEmpty(s.toString())) {
            friendFragment.clearButton.setVisibility(View.GONE);
        } else {
            friendFragment.clearButton.setVisibility(View.VISIBLE);
        }
        // Filtering runs on every change against the whole text, not just the changed span.
        friendFragment.filterFriends(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
