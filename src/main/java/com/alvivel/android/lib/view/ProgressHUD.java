/*
 * getProgress builds the Dialog from the progress_hud layout, fills the message, picks the spinner
 * image and shows or hides it, and sets cancel and window options; show does the same, then swaps
 * in the generic spinner drawable and displays the dialog. setMessage and the spinner lookups need
 * the content view, so they only work after setContentView. The spinner animation is started from
 * onWindowFocusChanged, once the window has focus.
 */
package com.alvivel.android.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.R;

/**
 * A small waiting dialog: a spinning image and an optional message.
 */
public class ProgressHUD extends Dialog {
    /**
     * Style of the teacher client's spinner; other styles get the parent client's.
     */
    public static final int STYLE_TEACHER = 1;

    public ProgressHUD(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change; a missing spinner, or a drawable that is not an
        // AnimationDrawable, is left alone.
        ImageView spinner = (ImageView) findViewById(R.id.spinnerImageView);
        Drawable drawable = spinner == null ? null : spinner.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public void setMessage(CharSequence message) {
        // Needs setContentView first, otherwise findViewById finds no message view.
        TextView text = (TextView) findViewById(R.id.message);
        // Null and empty messages both hide the text view, so it takes no space in the layout.
        if (message != null && message.length() > 0) {
            text.setVisibility(View.VISIBLE);
            text.setText(message);
        } else {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the dialog without showing it. indeterminate false hides the spinner.
     */
    public static ProgressHUD getProgress(Context context, CharSequence message, boolean cancelable,
                                          boolean indeterminate, int style,
                                          DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        dialog.setMessage(message);
        ImageView spinner = (ImageView) dialog.findViewById(R.id.spinnerImageView);
        // Only STYLE_TEACHER, value 1, selects the blue drawable; any other style, including the 0
        // passed by show, gets the green one.
        spinner.setImageResource(style == STYLE_TEACHER ? R.drawable.loading_pen_blue : R.drawable.loading_pen_green);
        spinner.setVisibility(indeterminate ? View.VISIBLE : View.GONE);
        dialog.setCancelable(cancelable);
        // Touches outside never cancel; when cancelable, the back key can still cancel the dialog
        // and call cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // getAttributes returns the window's own params object, so this gravity and the dimAmount
        // below land in the same object, and setAttributes applies both.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // dimAmount runs from 0, no dimming, to 1, fully dark; 0.2 lightly dims the screen behind.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * Builds the dialog with the default spinner and shows it.
     */
    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
                                   boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // Mind the argument order: show takes indeterminate before cancelable, getProgress the
        // reverse, and they are swapped back here.
        ProgressHUD dialog = getProgress(context, message, cancelable, indeterminate, 0, cancelListener);
        ((ImageView) dialog.findViewById(R.id.spinnerImageView)).setImageResource(R.drawable.spinner);
        dialog.show();
        return dialog;
    }
}
