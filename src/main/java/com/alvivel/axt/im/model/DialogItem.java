package com.alvivel.axt.im.model;

import android.content.DialogInterface;

/**
 * One entry of a message's long-press menu: its text and what choosing it does.
 */
public class DialogItem {
    private String text;
    private DialogInterface.OnClickListener listener;

    public DialogItem(String text, DialogInterface.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public String getText() {
        return text;
    }

    public DialogInterface.OnClickListener getListener() {
        return listener;
    }
}
