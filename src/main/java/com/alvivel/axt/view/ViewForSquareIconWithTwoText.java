/*
 * Shows an icon with a main text line and a sub text line. The constructor inflates the layout,
 * binds the three views and fills both texts from XML attributes; setUI or the single setters
 * replace those values later.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForSquareIconWithTwoText extends LinearLayout {

    @BindView(R.id.iv_01)
    ImageView iconImg;
    @BindView(R.id.text_top)
    TextView mainText;
    @BindView(R.id.text_buttom)
    TextView subText;

    public ViewForSquareIconWithTwoText(Context context) {
        this(context, null);
    }

    public ViewForSquareIconWithTwoText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForSquareIconWithTwoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater
                .from(context)
                .inflate(R.layout.view_for_square_icon_with_two_text, this);
        ButterKnife.bind(this);

        // Attributes are read by position in the ViewForSquareIconWithTwoText styleable: index 0
        // fills the sub text and index 1 the main text, and an attribute left unset yields null.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewForSquareIconWithTwoText);

        setSubText(array.getString(0));
        setMaintext(array.getString(1));

        // Returns the TypedArray to the system, so it must not be read after this call.
        array.recycle();
    }

    public void setUI(int icon, String maintext, String subText) {
        iconImg.setBackgroundResource(icon);
        this.mainText.setText(maintext);
        this.subText.setText(subText);
    }

    public void setIconImg(int icon) {
        iconImg.setBackgroundResource(icon);
    }

    public void setMaintext(String maintext) {
        this.mainText.setText(maintext);
    }

    public void setSubText(String subtext) {
        this.subText.setText(subtext);
    }
}
