/*
 * Runnable that ChatFragment posts to the list to select the position equal to the cursor's row
 * count.
 */
package com.renledex.chat.fragment;

class ScrollToBottomTask implements Runnable {

    final ChatFragment chatFragment;

    ScrollToBottomTask(ChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    @Override
    public void run() {
        chatFragment.listView.setSelection(chatFragment.cursor.getCount());
    }
}
