/*
 * Shows text folded to DEFAULT_ORIGIN_LINE lines behind a toggle button. setText installs a
 * pre-draw listener that shows the toggle only when the laid-out text runs past that line count.
 * Clicking the toggle switches between the folded and unlimited line limits, flips isExpanded and
 * notifies the optional OnExpandableListener with the new state. The toggle starts hidden and gets
 * its own text color on parent clients.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.view.AxtLinearLayout;

public class ExpandableLongTextView extends AxtLinearLayout {

    /**
     * Line count that both makes the toggle appear and limits the folded view.
     */
    private static final int DEFAULT_ORIGIN_LINE = 6;
    /**
     * Integer.MAX_VALUE acts as an unlimited line count while expanded.
     */
    private static final int DEFAULT_MAX_LINE = Integer.MAX_VALUE;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.expand_switch_button)
    TextView expandSwitchButton;
    /**
     * Toggle state: the click handler reads it to choose the action and then flips it.
     */
    private boolean isExpanded = false;
    private OnExpandableListener onExpandableListener;
    /**
     * Kept so setText can remove the previous listener before adding a new one, which leaves at
     * most one registered.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    public ExpandableLongTextView(Context context) {
        this(context, null);
    }

    public ExpandableLongTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLongTextView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.custom_view_long_text_view, this);
        ButterKnife.bind(this);
        expandSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips after the text is resized, and the listener receives the flipped
                // value, so true means the text is now expanded.
                if (isExpanded) {
                    shrinkTextContent();
                    isExpanded = false;
                } else {
                    expandTextContent();
                    isExpanded = true;
                }

                if(onExpandableListener != null){
                    onExpandableListener.onExpandable(isExpanded);
                }
            }
        });

        ViewUtil.setGone(expandSwitchButton);
        if (AxtApplication.isParentClient()) {
            expandSwitchButton.setTextColor(getResources().getColor(R.color.text_more));
        }
    }

    public void shrinkTextContent() {
        textContent.setMaxLines(DEFAULT_ORIGIN_LINE);
        expandSwitchButton.setText(context.getString(R.string.show_all_content_underline));
    }

    public void expandTextContent() {
        textContent.setMaxLines(DEFAULT_MAX_LINE);
        expandSwitchButton.setText(context.getString(R.string.shrink_content_underline));
    }

    /**
     * Zero and negative values are ignored.
     */
    public void setMaxLines(int maxLines) {
        if (maxLines > 0) {
            textContent.setMaxLines(maxLines);
        }
    }

    public void setText(String text) {
        // Null text is shown as an empty string.
        textContent.setText(text == null ? "" : text);
        if (preDrawListener != null) {
            textContent.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener stays registered and runs before every draw, so the toggle tracks
                // later layout changes; returning true lets the draw go ahead.
                if (textContent.getLineCount() > DEFAULT_ORIGIN_LINE) {
                    ViewUtil.setVisible(expandSwitchButton);
                } else {
                    ViewUtil.setGone(expandSwitchButton);
                }

                return true;
            }
        };
        textContent.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    public void setOnExpandableListener(OnExpandableListener onExpandableListener) {
        this.onExpandableListener = onExpandableListener;
    }

    public interface OnExpandableListener {
        void onExpandable(boolean isExpand);
    }
}
