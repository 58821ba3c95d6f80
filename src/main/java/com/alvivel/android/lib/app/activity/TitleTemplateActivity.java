/*
 * Builds an activity whose content sits under a title bar, a left button, a middle title and a
 * right button. onCreate inflates the template and sets it as the real content view, then caches
 * the title views in fields. Every setContentView overload then adds the caller's layout into the
 * main content area instead of replacing the whole window. The other methods switch the side
 * buttons between text and icon, or enable and disable them. Subclasses must call super.onCreate
 * before setContentView, because the content area field is only assigned there.
 */
package com.alvivel.android.lib.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvivel.android.lib.R;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;

/**
 * 带顶端标题的界面模板
 */
public abstract class TitleTemplateActivity extends BaseFrameActivity {

    /**
     * Root of the inflated template, set directly as the activity content; subclass layouts live
     * inside lib_title_main_content_layout, not here.
     */
    protected LinearLayout contextView;
    protected RelativeLayout lib_title_layout;
    protected LinearLayout lib_title_main_content_layout;
    protected LinearLayout lib_title_left_layout;
    protected LinearLayout lib_title_middle_layout;
    protected LinearLayout lib_title_right_layout;
    protected ImageView lib_title_left_icon;
    protected ImageView lib_title_right_icon;
    protected TextView lib_title_left_text;
    protected TextView lib_title_right_text;
    protected TextView lib_title_middle_text;
    protected View lib_title_line;

    /**
     * Cached normal text color of the right button, read lazily on the first enable/disable call;
     * a real color value of 0 would be read again on every call.
     */
    private int rightButtonTextDefaultColor = 0;// 0 means the default color is not read yet

    private int leftButtonTextDefaultColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout attributes are not applied here.
        contextView = (LinearLayout) View.inflate(this, R.layout.lib_activity_title_template, null);
        // Calls super.setContentView because this class's overrides add into
        // lib_title_main_content_layout, which is still null at this point.
        super.setContentView(contextView);

        lib_title_layout = (RelativeLayout) findViewById(R.id.lib_title_layout);
        lib_title_main_content_layout = (LinearLayout) findViewById(R.id.lib_title_main_content_layout);
        lib_title_left_layout = (LinearLayout) findViewById(R.id.lib_title_left_layout);
        lib_title_middle_layout = (LinearLayout) findViewById(R.id.lib_title_middle_layout);
        lib_title_right_layout = (LinearLayout) findViewById(R.id.lib_title_right_layout);
        lib_title_left_icon = (ImageView) findViewById(R.id.lib_title_left_icon);
        lib_title_right_icon = (ImageView) findViewById(R.id.lib_title_right_icon);
        lib_title_left_text = (TextView) findViewById(R.id.lib_title_left_text);
        lib_title_right_text = (TextView) findViewById(R.id.lib_title_right_text);
        lib_title_middle_text = (TextView) findViewById(R.id.lib_title_middle_text);
        lib_title_line = findViewById(R.id.lib_title_line);
        // INVISIBLE rather than GONE keeps the right button's space in the layout until a subclass
        // shows it.
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        lib_title_right_icon.setVisibility(View.GONE);
        // Gives the middle title non-empty placeholder text of two full-width spaces until a
        // subclass sets a title.
        lib_title_middle_text.setText("　　");
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#setContentView(int)
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and delegates, so all three overloads end in the same addView
        // call.
        setContentView(View.inflate(this, layoutResID, null), null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#setContentView(android.view.View,
     * android.view.ViewGroup.LayoutParams)
     */
    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // The passed params are ignored and the view always fills the content area; each call adds
        // another child rather than replacing the previous one.
        lib_title_main_content_layout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#setContentView(android.view.View)
     */
    @Override
    public void setContentView(View view) {
        setContentView(view, null);
    }

    /**
     * 将左边按钮改为图标按钮
     * 
     * @param iconResId
     */
    public void makeLeftButtonToIconButton(int iconResId) {
        // Overload resolution picks the ImageView helper, so the icon is set as the image; the
        // lines below then set the same size and padding again and also set the drawable as the
        // background.
        makeTitleButtonToIconButton(lib_title_left_layout, lib_title_left_text, lib_title_left_icon, iconResId);
        // The cast requires the icon's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LayoutParams lp = (LayoutParams) lib_title_left_icon.getLayoutParams();
        lp.height = UnitUtil.dip2px(40);
        lp.width = UnitUtil.dip2px(40);
        lp.leftMargin = 0;

        lib_title_left_text.setVisibility(View.GONE);
        lib_title_left_layout.setVisibility(View.VISIBLE);
        lib_title_left_icon.setVisibility(View.VISIBLE);
        lib_title_left_icon.setBackgroundResource(iconResId);
        lib_title_left_icon.setLayoutParams(lp);
        lib_title_left_layout.setPadding(0, lib_title_left_layout.getPaddingTop(),
                0, lib_title_left_layout.getPaddingBottom());

    }

    /**
     * 将右边按钮改为图标按钮
     * 
     * @param iconResId
     */
    public void makeRightButtonToIconButton(int iconResId) {
        // The helper's 40dp size is discarded below, because fresh WRAP_CONTENT params replace
        // them and the icon sizes to its drawable.
        makeTitleButtonToIconButton(lib_title_right_layout, lib_title_right_text, lib_title_right_icon, iconResId);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lib_title_right_icon.setLayoutParams(params);

        lib_title_right_text.setVisibility(View.GONE);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_icon.setVisibility(View.VISIBLE);
        lib_title_right_icon.setBackgroundResource(iconResId);
    }

    /**
     * Shows the icon as the view background at 40dp square, hides the text, makes the container
     * visible and clears its horizontal padding.
     */
    private void makeTitleButtonToIconButton(ViewGroup theLayout, TextView theText, View theButton, int iconResId) {
        LayoutParams lp = (LayoutParams) theButton.getLayoutParams();
        lp.height = UnitUtil.dip2px(40);
        lp.width = UnitUtil.dip2px(40);
        lp.leftMargin = 0;
        theText.setVisibility(View.GONE);
        theLayout.setVisibility(View.VISIBLE);
        theButton.setVisibility(View.VISIBLE);
        theButton.setBackgroundResource(iconResId);
        theButton.setLayoutParams(lp);
        theLayout.setPadding(0, theLayout.getPaddingTop(), 0, theLayout.getPaddingBottom());
    }

    /**
     * Same as the View overload, but sets the drawable as the ImageView image instead of the
     * background.
     */
    private void makeTitleButtonToIconButton(ViewGroup theLayout, TextView theText, ImageView theButton, int iconResId) {
        LayoutParams lp = (LayoutParams) theButton.getLayoutParams();
        lp.height = UnitUtil.dip2px(40);
        lp.width = UnitUtil.dip2px(40);
        lp.leftMargin = 0;
        theText.setVisibility(View.GONE);
        theLayout.setVisibility(View.VISIBLE);
        theButton.setVisibility(View.VISIBLE);
        theButton.setImageResource(iconResId);
        theButton.setLayoutParams(lp);
        theLayout.setPadding(0, theLayout.getPaddingTop(), 0, theLayout.getPaddingBottom());
    }

    /**
     * Make right button to any view, not only icon button, you can make it
     * view to any other view
     * 
     * @param viewResId
     * @return
     */
    protected View makeRightButtonToView(int viewResId) {
        // Returns whatever ViewUtil.changeViewGroupContent returns for the right container and the
        // given layout.
        return ViewUtil.changeViewGroupContent(lib_title_right_layout, viewResId);
    }

    /**
     * 设置右边按钮的可用或禁用,this maybe replaced by makeRightButtonToView(R.layout.xxx)
     * 
     * @param isEnable
     */
    public void setRightButtonEnabled(boolean isEnable) {

        // Reads the color before any change below, so on the first call the original color is
        // cached even when disabling.
        if (rightButtonTextDefaultColor == 0) {
            rightButtonTextDefaultColor = lib_title_right_text.getTextColors().getDefaultColor();
        }

        int textColor = rightButtonTextDefaultColor;

        if (!isEnable) {
            // A disabled button uses the text_hint color; enabling again restores the cached
            // default color.
            textColor = getResources().getColor(R.color.text_hint);
        }
        lib_title_right_text.setTextColor(textColor);
        // Clickability is toggled on the container, so click handling set on the container stops
        // while disabled.
        lib_title_right_layout.setClickable(isEnable);
        // Replaces any icon previously set as the background, for example by
        // makeRightButtonToIconButton, with the blue or gray arrow.
        lib_title_right_icon.setBackgroundResource(isEnable ? R.drawable.lib_arrow_right_blue
                : R.drawable.lib_arrow_right_gray);
    }

    /**
     * 设置左边按钮的可用或禁用
     * 
     * @param isEnable
     */
    public void setLeftButtonEnabled(boolean isEnable) {
        // Same lazy caching as the right button, using its own sentinel field.
        if (leftButtonTextDefaultColor == 0) {
            leftButtonTextDefaultColor = lib_title_left_text.getTextColors().getDefaultColor();
        }

        int textColor = leftButtonTextDefaultColor;

        if (!isEnable) {
            textColor = getResources().getColor(R.color.text_hint);
        }
        lib_title_left_text.setTextColor(textColor);
        lib_title_left_layout.setClickable(isEnable);
        // Sets the left icon's background to the same blue or gray arrow drawables that the right
        // button uses.
        lib_title_left_icon.setBackgroundResource(isEnable ? R.drawable.lib_arrow_right_blue
                : R.drawable.lib_arrow_right_gray);
    }

}
