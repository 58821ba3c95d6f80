/*
 * Keeps exactly one of the send and more buttons visible, switching after each edit of the chat
 * input.
 */
package com.alvivel.axt.im.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Chat input: with text the send button shows in place of the "more" button, without text the
 * "more" button comes back.
 */
public class EdittextWatcher implements TextWatcher {

    private EditText editText;
    private ImageView moreButton;
    private Button sendButton;

    public EdittextWatcher(EditText editText, ImageView moreButton, Button sendButton) {
        this.editText = editText;
        this.moreButton = moreButton;
        this.sendButton = sendButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character counts, spaces included: a single typed space shows the send button, and
        // only a fully empty field brings the more button back.
        boolean hasText = editText.getText().length() > 0;
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }
}
