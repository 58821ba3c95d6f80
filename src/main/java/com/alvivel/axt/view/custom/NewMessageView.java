/*
 * Shows a count of new comments formatted into the new_comments string and capped at
 * MESSAGE_COUNT_THRESHOLD. Callers can hide or show the count, or attach a click listener to the
 * whole view.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.view.AxtLinearLayout;

public class NewMessageView extends AxtLinearLayout {

    public static final int MESSAGE_COUNT_THRESHOLD = 99;
    private TextView textView;

    public NewMessageView(Context context) {
        this(context, null);
    }

    public NewMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.new_message_count, this);
        textView = (TextView) layout.findViewById(R.id.new_message_count);
    }

    public void setText(int newMessageCount) {
        // The capped count fills the placeholder in R.string.new_comments: a count of 5 is shown
        // as 5, and 150 is shown as 99.
        String text = String.format(context.getString(R.string.new_comments), getMessageCount(newMessageCount));
        textView.setText(text);
    }

    /**
     * The listener goes on this whole view, not just the text.
     */
    public void setClickListener(OnClickListener onClickLister) {
        this.setOnClickListener(onClickLister);
    }

    public void goneMessageCount() {
        ViewUtil.setGone(textView);
    }

    public void showMessageCount() {
        ViewUtil.setVisible(textView);
    }

    /**
     * Counts at or above 99 become 99, so 150 yields 99; smaller values, zero and negatives
     * included, pass through unchanged.
     */
    private int getMessageCount(int originMessageCount){
        return originMessageCount >= MESSAGE_COUNT_THRESHOLD ? MESSAGE_COUNT_THRESHOLD : originMessageCount;
    }
}
