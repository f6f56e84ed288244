/*
 * Chooses which child panel OtherFunctionFragment shows, based on the position carried by the
 * broadcast, and swaps it into that fragment's container.
 */
package com.renledex.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.util.FragmentHelper;

class OtherFunctionReceiver extends BroadcastReceiver {

    final OtherFunctionFragment fragment;

    OtherFunctionReceiver(OtherFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, the emoji grid. 1 selects the more-functions grid and 2
        // the voice recorder.
        int position = intent.getIntExtra("message_other_fuction", 0);
        BaseFragment newFragment = null;
        switch (position) {
            case 0:
                newFragment = new EmojiGridFragment();
                break;
            case 1:
                newFragment = new MoreFunctionFragment();
                break;
            case 2:
                newFragment = new VoiceRecordFragment();
                break;
        }
        // Uses the host fragment's child manager, so the new panel is nested inside
        // OtherFunctionFragment.
        FragmentHelper.replaceFragment(
                fragment.getChildFragmentManager(), newFragment,
                R.id.message_other_fuction, false, null);
    }
}
