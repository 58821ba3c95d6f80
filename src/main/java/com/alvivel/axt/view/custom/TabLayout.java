/*
 * A compound tab widget: the constructors inflate view_tab_layout into this LinearLayout and bind
 * the four annotated child fields, and the setters then forward text, color and image to those
 * children. The plain red dot is toggled through IViewWithRedDot, with its state tracked in
 * isRedDotShow. A separate numbered badge is shown and hidden on its own and never changes that
 * flag.
 */
package com.alvivel.axt.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;

public class TabLayout extends LinearLayout implements IViewWithRedDot {
    @BindView(R.id.tab_image_btn)
    ImageButton imageButton;
    @BindView(R.id.tab_red_dot)
    ImageView redDot;
    @BindView(R.id.tab_text)
    TextView tabText;
    @BindView(R.id.tab_red_dot_number)
    TextView tabRedDotNumber;
    /**
     * Set only by showRedDot and hideRedDot, and false at first, so it reports hidden until one of
     * them runs, whatever the layout's initial visibility.
     */
    private boolean isRedDotShow;


    /**
     * Chains to the three-argument constructor with null attributes and style 0, so inflation and
     * binding happen in one place.
     */
    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before bind, because bind looks up the annotated ids among the
        // children just attached to this.
        LayoutInflater.from(context).inflate(R.layout.view_tab_layout, this);
        ButterKnife.bind(this);
    }

    public void setText(String text) {
        tabText.setText(text);
    }

    public void setButtonImage(int id) {
        imageButton.setImageResource(id);
    }

    @Override
    public void showRedDot() {
        ViewUtil.setVisible(redDot);
        isRedDotShow = true;
    }

    @Override
    public void hideRedDot() {
        ViewUtil.setGone(redDot);
        isRedDotShow = false;
    }

    public void setTextColor(int color) {
        tabText.setTextColor(color);
    }

    public ImageButton getImageButton() {
        return imageButton;
    }

    public void setImageButton(ImageButton imageButton) {
        this.imageButton = imageButton;
    }

    public ImageView getRedDot() {
        return redDot;
    }

    public void setRedDot(ImageView redDot) {
        this.redDot = redDot;
    }

    public TextView getTabText() {
        return tabText;
    }

    public void setTabText(TextView tabText) {
        this.tabText = tabText;
    }

    /**
     * Sets the text before showing the badge; isRedDotShow is left unchanged, so it reflects only
     * the plain dot.
     */
    public void showRedDotWithText(String text) {
        tabRedDotNumber.setText(text);
        ViewUtil.setVisible(tabRedDotNumber);
    }

    public void hideRedDotWithText() {
        ViewUtil.setGone(tabRedDotNumber);
    }

    public boolean isRedDotShow() {
        return isRedDotShow;
    }
}
