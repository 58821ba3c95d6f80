package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard shows, from how much of the activity's window the visible frame
 * lost: more than a quarter of the window's height counts as the keyboard.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentView;
    private boolean isShow = false;
    private KeyBoardListener keyBoardListener;

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int windowHeight = contentView.getRootView().getHeight();
        int keyboardHeight = windowHeight - visible.bottom;
        boolean show = keyboardHeight > windowHeight / 4;
        if (show != isShow && keyBoardListener != null) {
            keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
        isShow = show;
    }
}
