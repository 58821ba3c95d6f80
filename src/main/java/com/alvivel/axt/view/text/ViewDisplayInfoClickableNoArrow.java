/*
 * Info row without an arrow: inflates a layout, binds the two divider lines with ButterKnife, and
 * applies title, hint, value, gravity and divider settings from XML styled attributes. Subclasses
 * can swap the layout by overriding inflateLayout, which runs from the constructor before binding.
 * Hint and value share one text view and differ only by colour, so whichever of setHint and
 * setValueText runs last wins.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.view.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class ViewDisplayInfoClickableNoArrow extends LinearLayout {
    @BindView(R.id.margin_left)
    View lineMarginLeft;

    @BindView(R.id.fill)
    View lineFill;

    public ViewDisplayInfoClickableNoArrow(Context context) {
        this(context, null);
    }

    public ViewDisplayInfoClickableNoArrow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewDisplayInfoClickableNoArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflateLayout runs during construction, before subclass fields are initialised, and its
        // layout must contain margin_left and fill or the bind call below throws.
        inflateLayout(context);
        ButterKnife.bind(this);

        // Indices are positions in the R.styleable.ViewDisplayInfoClickableNoArrow array and must
        // follow its declared attribute order.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewDisplayInfoClickableNoArrow);
        setTitle(typedArray.getString(2));
        setHint(typedArray.getString(1));
        // Applied after the hint, so a non-blank value replaces the hint text and its colour.
        setValueText(typedArray.getString(0));
        setRightViewGravity(typedArray.getBoolean(5, false));
        setIsLineFill(typedArray.getBoolean(3, false), typedArray.getBoolean(4, false));
        typedArray.recycle();
    }

    protected void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wight_display_clickable_no_arrow, this);
    }

    /**
     * Only true changes anything; false keeps the gravity from the layout.
     */
    public void setRightViewGravity(boolean isShowInLeft) {
        if (isShowInLeft) {
            getValueTextView().setGravity(Gravity.LEFT);
        }
    }

    public TextView getValueTextView() {
        return (TextView) findViewById(R.id.value_text_view);
    }

    public void setTitle(String title) {
        ViewHelper.setText(this, R.id.menu_text, title);
    }

    public void setHint(String hint) {
        // Blank or null input is ignored, so the previous text stays.
        if (StringUtils.isNotBlank(hint)) {
            getValueTextView().setTextColor(getResources().getColor(R.color.gray_text_cd));
            getValueTextView().setText(hint);
        }
    }

    public void setValueText(String text) {
        if (StringUtils.isNotBlank(text)) {
            getValueTextView().setTextColor(getResources().getColor(R.color.text_gray_8e));
            ViewHelper.setText(this, R.id.value_text_view, text);
        }
    }

    /**
     * Unlike the arrow version, a false isLineVisible here also hides both lines.
     */
    public void setIsLineFill(boolean isFill, boolean isLineVisible) {
        if (isLineVisible) {
            if (isFill) {
                ViewUtil.setVisible(lineFill);
                ViewUtil.setGone(lineMarginLeft);
            } else {
                ViewUtil.setVisible(lineMarginLeft);
                ViewUtil.setGone(lineFill);
            }
        } else {
            ViewUtil.setGone(lineFill);
            ViewUtil.setGone(lineMarginLeft);
        }
    }

    //控制view显示hint还是值
    public void showHintOrText(boolean isNeedHint, String hint, String text) {
        // A blank hint or text leaves the current content unchanged, because both setters skip
        // blank input.
        if (isNeedHint) {
            setHint(hint);
        } else {
            setValueText(text);
        }
    }

    public void hideMarginLeftLine() {
        lineMarginLeft.setVisibility(GONE);
    }
}
