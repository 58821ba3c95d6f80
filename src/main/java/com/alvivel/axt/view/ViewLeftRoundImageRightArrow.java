/*
 * A row with a round image, left and right text, an optional right arrow and an optional divider
 * line. It is set up from XML attributes during construction and later through setters that return
 * this, so calls can be chained.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

import org.apache.commons.lang3.StringUtils;

public class ViewLeftRoundImageRightArrow extends AxtLinearLayout {

    @BindView(R.id.round_image)
    protected ImageView roundImage;

    @BindView(R.id.left_text)
    protected TextView leftText;

    @BindView(R.id.right_text)
    protected TextView rightText;

    @BindView(R.id.right_arrow)
    protected ImageView rightArrow;

    @BindView(R.id.line)
    protected View line;

    public ViewLeftRoundImageRightArrow(Context context) {
        this(context, null);
    }

    public ViewLeftRoundImageRightArrow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLeftRoundImageRightArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout with this as the parent, attaching its views so that ButterKnife can
        // bind them next.
        LinearLayout.inflate(context, R.layout.view_left_round_image_right_arrow, this);
        ButterKnife.bind(this);

        // Attributes are read by styleable index: 0 is the left text, 1 the right text, 2 whether
        // the arrow shows (default true) and 3 whether the line shows (default false). A plain XML
        // declaration therefore shows the arrow and hides the line.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ViewLeftRoundImageRightArrow);
        displayLine(attributes.getBoolean(3, false));
        setLeftText(attributes.getString(0)).
                setRightText(attributes.getString(1)).
                displayArrow(attributes.getBoolean(2, true));
        attributes.recycle();

    }

    /**
     * Blank or null text leaves the current label unchanged, so this setter cannot clear it, and
     * the layout's own text stays when no attribute is given.
     */
    public ViewLeftRoundImageRightArrow setLeftText(String text) {
        if (StringUtils.isNotBlank(text)) {
            leftText.setText(text);
        }
        return this;
    }

    public ViewLeftRoundImageRightArrow setRightText(String text) {
        if (StringUtils.isNotBlank(text)) {
            rightText.setText(text);
        }
        return this;
    }

    public ViewLeftRoundImageRightArrow setRoundImage(int src) {
        roundImage.setImageResource(src);
        return this;
    }

    /**
     * Each call sets the arrow's visibility outright, so the last call, whether from the
     * constructor or a caller, decides it.
     */
    public ViewLeftRoundImageRightArrow displayArrow(boolean display) {
        if (display) {
            ViewUtil.setVisible(rightArrow);
        } else {
            ViewUtil.setGone(rightArrow);
        }
        return this;
    }

    public ViewLeftRoundImageRightArrow displayLine(boolean display) {
        if (display) {
            ViewUtil.setVisible(line);
        } else {
            ViewUtil.setGone(line);
        }
        return this;
    }
}
