/*
 * Clickable info row with a title, a value text, a red marker, two divider lines and a grey arrow,
 * inflated from one layout and configured from XML styled attributes in the constructor. Child
 * views are looked up by id on each access rather than cached. Hint and value share one text view
 * and are told apart only by text colour, so a hint set later overwrites the value and
 * getValueText returns whichever was written last.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class ViewDisplayInfoClickable extends LinearLayout {

    public ViewDisplayInfoClickable(Context context) {
        this(context, null);
    }

    public ViewDisplayInfoClickable(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wight_display_info_clickable, this);

        // The numeric indices are positions in the R.styleable.ViewDisplayInfoClickable array;
        // changing the declared attributes can shift them, and each index here must be updated to
        // match.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewDisplayInfoClickable);
        setTitle(typedArray.getString(1));
        setHintText(typedArray.getString(7));
        // Called after setHintText, so a non-blank normal text overwrites the hint and its grey
        // colour.
        setTextNormal(typedArray.getString(0));
        // The marker is shown only when the attribute string equals the R.string.visible resource;
        // null or any other value hides it.
        setRedVisibily(typedArray.getString(6));
        // Order matters: visibility first sets both lines visible or gone, then setIsLineFill
        // keeps just one of them when lines are visible; for example visible=true and fill=false
        // leaves margin_left shown and fill gone.
        setIsLineVisible(typedArray.getBoolean(4, false));
        setIsLineFill(typedArray.getBoolean(3, false), typedArray.getBoolean(4, false));
        setHintMaxLine(typedArray.getInteger(5, 1));
        setArrow(typedArray.getBoolean(2, false));

        // Recycled only after every attribute has been read; reading from it afterwards is not
        // allowed.
        typedArray.recycle();
    }

    public void setTitle(String title) {
        ViewHelper.setText(this, R.id.title_text, title);
    }

    /**
     * A blank or null hint is ignored, leaving the current value text in place.
     */
    public void setHintText(String hint) {
        if (StringUtils.isNotBlank(hint)) {
            getValueTextView().setTextColor(getResources().getColor(R.color.gray_text_cd));
            getValueTextView().setText(hint);
        }
    }

    public String getValueText() {
        return getValueTextView().getText().toString();
    }

    /**
     * Writes the text without changing colour, so it keeps whatever colour the last hint or normal
     * text set.
     */
    public void setValueText(String text) {
        getValueTextView().setText(text);
    }

    public void setRedVisibily(final String s) {
        if (s != null && s.equals(getResources().getString(R.string.visible))) {
            getRedTextView().setVisibility(View.VISIBLE);
        } else {
            getRedTextView().setVisibility(View.GONE);
        }
    }

    public void setValueTextBigger() {
        getValueTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    public TextView getRedTextView() {
        return (TextView) findViewById(R.id.red_xing);
    }

    public TextView getValueTextView() {
        return (TextView) findViewById(R.id.value_text);
    }

    public TextView getTitleTextView() {
        return (TextView) findViewById(R.id.title_text);
    }

    /**
     * Blank input is ignored, so this cannot clear the value; setValueText("") does.
     */
    public void setTextNormal(String string) {
        if (StringUtils.isNotBlank(string)) {
            ViewHelper.setText(this, R.id.value_text, string);
            getValueTextView().setTextColor(getResources().getColor(R.color.light_gray_text));
        }
    }

    /**
     * The color argument is a colour resource id, which is resolved through getResources before
     * use.
     */
    public void setTextNormalAndTextColor(String string, int color) {
        setTextNormal(string);
        getValueTextView().setTextColor(getResources().getColor(color));
    }

    private RightGrayArrowLinearLayout getArrow() {
        return (RightGrayArrowLinearLayout) findViewById(R.id.gray_arrow);
    }

    /**
     * True hides the arrow; false leaves it as it is rather than showing it.
     */
    public void setArrow(boolean isHide) {
        if (isHide) {
            getArrow().hideGreyArrow();
        }
    }

    public void removeArrow() {
        getArrow().removeGreyArrow();
    }

    public void displayArrow() {
        getArrow().displayGreyArrow();
    }

    /**
     * Does nothing when lines are not visible, so it only chooses between the full-width and
     * indented divider.
     */
    public void setIsLineFill(final boolean isFill, boolean isLineVisible) {
        if (isLineVisible) {
            if (isFill) {
                ViewUtil.setVisible(findViewById(R.id.fill));
                ViewUtil.setGone(findViewById(R.id.margin_left));
            } else {
                ViewUtil.setGone(findViewById(R.id.fill));
                ViewUtil.setVisible(findViewById(R.id.margin_left));
            }
        }
    }

    public void setIsLineVisible(final boolean visible) {
        if (visible) {
            ViewUtil.setVisible(findViewById(R.id.fill));
            ViewUtil.setVisible(findViewById(R.id.margin_left));
        } else {
            ViewUtil.setGone(findViewById(R.id.fill));
            ViewUtil.setGone(findViewById(R.id.margin_left));
        }
    }

    /**
     * setLines fixes the height at max lines even for shorter text, and longer text is cut with an
     * ellipsis at the end; the XML default is 1.
     */
    private void setHintMaxLine(int max) {
        getValueTextView().setLines(max);
        getValueTextView().setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Assumes the title already has layout params, which it gets from the inflated layout.
     */
    public void setTitleWrapContent() {
        TextView title_text = ViewHelper.getTextView(this, R.id.title_text);
        ViewGroup.LayoutParams layoutParams = title_text.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        title_text.setLayoutParams(layoutParams);
    }

    /**
     * Disables the row and removes the arrow so it no longer looks tappable.
     */
    public void makeDisabled() {
        setEnabled(false);
        removeArrow();
    }

}
