/*
 * A compound row that inflates a layout with a title text, an avatar image and an arrow container
 * into itself. Each method looks its child up by id on every call. The title can come from XML,
 * and the avatar is loaded from an integer id through ImageUtil.
 */
package com.alvivel.axt.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.ViewHelper;

public class ViewForDisplayAvatar extends LinearLayout{

    public ViewForDisplayAvatar(final Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views directly under this
        // LinearLayout, which findViewById in the methods below depends on.
        LayoutInflater.from(context).inflate(R.layout.view_for_display_icon, this);
    }

    /**
     * Only this constructor reads the title attribute.
     */
    public ViewForDisplayAvatar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_for_display_icon, this);
        // Index 0 is the first attribute of the ViewForDisplayAvatar styleable, and the array is
        // recycled straight after that single read.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewForDisplayAvatar);
        setTitle(typedArray.getString(0));
        typedArray.recycle();
    }

    public void setTitle (final String menuTitle) {
        ViewHelper.setText(this,R.id.title_text,menuTitle);
    }

    public ImageView getImageView() {
        return (ImageView) findViewById(R.id.img_avatar);
    }

    public void hideArrow () {
        // The cast needs the child_info_avatar view in the inflated layout to be a
        // RightGrayArrowLinearLayout, or it throws ClassCastException.
        RightGrayArrowLinearLayout layout = (RightGrayArrowLinearLayout) findViewById(R.id.child_info_avatar);
        layout.hideGreyArrow();
    }

    public void setValueToView(int avatar_id){
        ImageUtil.loadToImageView(avatar_id, ((ImageView) findViewById(R.id.img_avatar)));
    }

}
