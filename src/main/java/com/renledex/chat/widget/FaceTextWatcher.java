/*
 * Reapplies emoji spans to only the text that each edit inserted. onTextChanged records where the
 * new text starts and how many characters it has, and afterTextChanged passes that range to
 * EmojiSpans.applySpans. For example, pasting 4 characters at index 6 gives start 6 and count 4.
 */
package com.renledex.chat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.renledex.chat.media.EmojiSpans;

class FaceTextWatcher implements TextWatcher {

    final MessageContentEditText editText;
    private int changeStart;
    private int changeCount;

    FaceTextWatcher(MessageContentEditText mEditText) {
        editText = mEditText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        EmojiSpans
                .applySpans(editText.getContext(), s, changeStart, changeCount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }
}
