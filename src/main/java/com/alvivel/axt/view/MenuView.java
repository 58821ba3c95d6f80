package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Floating menu. The last child is the button that opens and closes it; the others are its items,
 * numbered from 1 in the order they appear, and shown only while the menu is open, together with
 * the back view behind them.
 */
public class MenuView extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onClick(View view, int pos);
    }

    private OnMenuItemClickListener onMenuItemClickListener;
    private View backMenuView;
    private boolean open;

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int last = getChildCount() - 1;
        getChildAt(last).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMenu(!open);
            }
        });
        for (int i = 0; i < last; i++) {
            final int pos = i + 1;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMenu(false);
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onClick(v, pos);
                    }
                }
            });
        }
        clickMenu(false);
    }

    public void clickMenu(boolean open) {
        this.open = open;
        int visibility = open ? VISIBLE : GONE;
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(visibility);
        }
        if (backMenuView != null) {
            backMenuView.setVisibility(visibility);
        }
    }

    public void setBackMenuView(View backMenuView) {
        this.backMenuView = backMenuView;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
