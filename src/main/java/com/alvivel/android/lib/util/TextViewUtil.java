/*
 * Reads a TextView's text as a string, optionally trimmed, and keeps a button's enabled state in
 * step with a TextView's content. The two toggle helpers each wrap a Validator check in a Callable
 * and pass it to toggleEnableByCallable. That method registers a TextWatcher that re-runs the
 * check after every text change and sets the button from the result.
 */
package com.alvivel.android.lib.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

public class TextViewUtil {

    /**
     * @param textView
     * @param text     如果是null，就不进行textView.setText(null)
     */
    public static void setTextIfNotNull(TextView textView, String text) {
        if (text != null) {
            textView.setText(text);
        }
    }

    public static String getContent(final TextView textView) {
        return textView.getText()
                .toString();
    }

    /**
     * Trimming drops leading and trailing whitespace, so "  abc " gives "abc" and a blank field
     * gives "".
     */
    public static String getTrimContent(final TextView textView) {
        String content = getContent(textView);

        return content.trim();
    }

    /**
     * Enables the button when the text holds anything other than whitespace, because
     * Validator.isEmpty trims first; "   " leaves it disabled.
     */
    public static void toggleEnableByText(final View button, final TextView textView) {
        toggleEnableByCallable(button, textView, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !Validator.isEmpty(getContent(textView));
            }
        });
    }

    /**
     * Enables the button only while the text is exactly 11 digits, such as "13800001111"; a space
     * or a leading "+" disables it.
     */
    public static void toggleEnableByMobileText(final View button, final TextView textView) {
        toggleEnableByCallable(button, textView, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Validator.isMobilePhone(getContent(textView));
            }
        });
    }

    /**
     * Registering the watcher does not run the callable, so the button keeps whatever state it had
     * until the text first changes.
     */
    public static void toggleEnableByCallable(final View button, final TextView textView,
            final Callable<Boolean> callable) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Starts false so that a callable that throws disables the button rather than
                // keeping its old state.
                boolean flag = false;
                try {
                    flag = callable.call();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (flag) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });
    }
}
