/*
 * Chat input bar that switches between text input, the send button and a bottom panel of extra
 * functions. onAttachedToWindow finds the child views and makes this layout the click listener and
 * text watcher. It also registers a FaceTextReceiver so chosen faces arrive through setText, and
 * onDetachedFromWindow unregisters it. Face, more and voice taps hide the keyboard, open the panel
 * and broadcast 0, 1 or 2 to pick its content; keyboard taps close the panel. Every field is null
 * until the view is attached.
 */
package com.renledex.chat.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renledex.R;
import com.renledex.chat.fragment.OtherFunctionFragment;
import com.renledex.chat.media.ChatBroadcasts;
import com.renledex.util.FragmentHelper;
import com.renledex.util.KeyboardUtil;

public class MessageSendLayout extends LinearLayout implements
        TextWatcher, View.OnClickListener {

    private ImageView faceButton;
    private ImageView voiceButton;
    private ImageView moreButton;
    private ImageView keyboardButton;
    private ImageView keyboardButton2;
    private Button sendButton;
    private MessageContentEditText editText;
    private FaceTextReceiver faceReceiver;
    private View otherFunctionView;

    public MessageSendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opening the face panel brings the voice button back when the input is empty, undoing the
     * swap that onVoiceClicked makes.
     */
    private void onFaceClicked() {
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(getContext(), editText);
        // 显示ICON
        if (isInputEmpty()) {
            setViewVisible(keyboardButton2, false);
            setViewVisible(voiceButton, true);
        }
        setViewVisible(otherFunctionView, true);
        ChatBroadcasts.sendOtherFunction(getContext(), 0);
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Non-empty input shows the send button in place of the voice button. Typing one character
     * hides voice, and deleting it brings voice back. keyboardButton2 is not touched here.
     */
    private void updateSendButtons(boolean hasInputs) {
        setViewVisible(sendButton, hasInputs);
        setViewVisible(voiceButton, !hasInputs);
    }

    /**
     * Shared by both keyboard buttons and by taps on the input. It closes the panel and, with
     * empty input, shows the voice button again, but it does not open the soft keyboard itself.
     */
    private void onKeyboardClicked() {
        if (isInputEmpty()) {
            setViewVisible(keyboardButton2, false);
            setViewVisible(voiceButton, true);
        }
        setViewVisible(otherFunctionView, false);
    }

    private void onMoreClicked() {
        // 隐藏键盘
        KeyboardUtil.hideKeyboard(getContext(), editText);
        // 显示ICON
        if (isInputEmpty()) {
            setViewVisible(keyboardButton2, false);
            setViewVisible(voiceButton, true);
        }
        setViewVisible(otherFunctionView, true);
        ChatBroadcasts.sendOtherFunction(getContext(), 1);
    }

    /**
     * With empty input, the voice button is swapped for keyboardButton2, whose tap leads back
     * through onKeyboardClicked. With text present, the send button is showing and the swap is
     * skipped.
     */
    private void onVoiceClicked() {
        KeyboardUtil.hideKeyboard(getContext(), editText);
        // 显示ICON
        if (isInputEmpty()) {
            setViewVisible(voiceButton, false);
            setViewVisible(keyboardButton2, true);
        }
        setViewVisible(otherFunctionView, true);
        ChatBroadcasts.sendOtherFunction(getContext(), 2);
    }

    private boolean isInputEmpty() {
        CharSequence input = editText.getText().toString();
        return TextUtils.isEmpty(input);
    }

    /**
     * Focus is requested first so the insertion lands in this input. The String overload of
     * MessageContentEditText.setText then replaces its selection: "hello" with 2..4 selected and
     * input "X" becomes "heXo".
     */
    final void setText(String input) {
        if (!editText.isFocused()) {
            editText.requestFocus();
        }
        editText.setText(input);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including insertions from setText, so the buttons follow the
        // current length.
        updateSendButtons(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        faceButton = (ImageView) findViewById(R.id.send_layout_face);
        keyboardButton = (ImageView) findViewById(R.id.send_layout_keyboard);
        moreButton = (ImageView) findViewById(R.id.send_layout_more);
        editText = (MessageContentEditText) findViewById(R.id.send_layout_et);
        editText.setOnClickListener(this);
        // This layout watches the text in addition to the FaceTextWatcher that the input attaches
        // for itself.
        editText.addTextChangedListener(this);
        sendButton = (Button) findViewById(R.id.send_layout_send);
        keyboardButton2 = (ImageView) findViewById(R.id.send_layout_keyboard_2);
        voiceButton = (ImageView) findViewById(R.id.send_layout_voice);

        faceButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        keyboardButton2.setOnClickListener(this);

        otherFunctionView = findViewById(R.id.send_layout_other_fuction);

        // A new receiver is made and registered on each attach; the one from the previous attach
        // was unregistered on detach.
        faceReceiver = new FaceTextReceiver(this);
        ChatBroadcasts.register(getContext(), faceReceiver,
                "com.renledex.message.face.to.text");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_layout_face:
                onFaceClicked();
                break;
            case R.id.send_layout_keyboard:
            case R.id.send_layout_keyboard_2:
                onKeyboardClicked();
                break;
            case R.id.send_layout_more:
                onMoreClicked();
                break;
            // Tapping the input also closes the panel.
            case R.id.send_layout_et:
                onKeyboardClicked();
                break;
            case R.id.send_layout_voice:
                onVoiceClicked();
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // faceReceiver is still null if the view never attached, and unregistering is then
        // skipped.
        if (faceReceiver != null) {
            ChatBroadcasts.unregister(getContext(), faceReceiver);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Places an OtherFunctionFragment in the panel container whose visibility the click handlers
     * toggle.
     */
    public void setBottomContent(FragmentManager fragmentManager) {
        FragmentHelper.replaceFragment(fragmentManager, new OtherFunctionFragment(), R.id.send_layout_other_fuction, false, null);
    }

}
