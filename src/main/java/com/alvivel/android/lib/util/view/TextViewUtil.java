/*
 * Sets a TextView's text only for a non-null string; a null leaves the current text in place.
 */
package com.alvivel.android.lib.util.view;

import android.widget.TextView;

public class TextViewUtil {
    public static void setTextIfNotNull(TextView textView, String text) {
        if(text!=null) textView.setText(text);
    }
}
