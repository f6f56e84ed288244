/*
 * Hosts a panel whose content is swapped on request. Its receiver is registered in onCreate and
 * unregistered in onDestroy, and it replaces the child fragment shown inside this fragment's
 * layout.
 */
package com.renledex.chat.fragment;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.R;
import com.renledex.base.BaseFragment;
import com.renledex.chat.media.ChatBroadcasts;

public class OtherFunctionFragment extends BaseFragment {

    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new OtherFunctionReceiver(this);
        ChatBroadcasts.register(getActivity(), receiver, "com.renledex.message.other.fuction");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout must contain the message_other_fuction container that
        // OtherFunctionReceiver fills.
        return inflater.inflate(R.layout.chat_other_fuction, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            ChatBroadcasts.unregister(getActivity(), receiver);
        }
    }
}
