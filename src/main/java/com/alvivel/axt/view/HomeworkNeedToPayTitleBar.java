/*
 * A bar that inflates a pay-hint layout with a close button: tapping close hides the bar, and
 * showPayTitleBar makes it visible again.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class HomeworkNeedToPayTitleBar extends LinearLayout {
    ImageView closeHintBtn;

    public HomeworkNeedToPayTitleBar(Context context) {
        this(context, null);
    }

    public HomeworkNeedToPayTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeworkNeedToPayTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the returned view is this bar itself, so setting barView gone
        // hides the whole bar.
        final View barView = inflater.inflate(R.layout.homework_need_to_pay_bar, this, true);
        closeHintBtn = barView.findViewById(R.id.close_hint_btn);
        closeHintBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.setGone(barView);
            }
        });
    }

    /**
     * Reverses the close button, since both act on the same view.
     */
    public void showPayTitleBar() {
        ViewUtil.setVisible(this);
    }
}
