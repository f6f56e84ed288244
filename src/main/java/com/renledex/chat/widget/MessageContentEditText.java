/*
 * Message input box that attaches a FaceTextWatcher when built, so every edit gets emoji spans.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MessageContentEditText extends EditText {

    private FaceTextWatcher faceWatcher = new FaceTextWatcher(this);

    public MessageContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(faceWatcher);
    }

    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    /**
     * 此方法给EditText从表情fragment中插入内容时使用
     *
     * @param text 要被替换成的文子
     */
    public void setText(String text) {
        // Replaces the current selection, or inserts at the cursor when nothing is selected,
        // instead of replacing all the text. A String argument picks this overload over
        // TextView.setText(CharSequence).
        getEditableText().replace(getSelectionStart(), getSelectionEnd(), text);
    }
}
