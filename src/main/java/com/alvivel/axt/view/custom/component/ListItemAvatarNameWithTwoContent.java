/*
 * Builds a list row from one layout: an avatar with an optional corner icon, a name, a middle area
 * with text and an image, a right-hand container, and two alternative divider lines. The
 * constructor inflates the layout and then binds the fields. setDisplayModel fills only the avatar
 * and name, and callers reach the middle and right areas through the getters. Avatar tweaks return
 * the row so they can be chained, and the three line methods choose a full divider, an indented
 * one, or none.
 */
package com.alvivel.axt.view.custom.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.IDisplayModel;
import com.alvivel.axt.view.AxtLinearLayout;
import com.alvivel.axt.view.custom.IDisplayModelView;
import com.alvivel.axt.view.custom.avatar.RoundAvatarWithCornerIcon;

public class ListItemAvatarNameWithTwoContent extends AxtLinearLayout implements IDisplayModelView {

    @BindView(R.id.display_avatar)
    RoundAvatarWithCornerIcon displayAvatar;

    @BindView(R.id.display_name)
    TextView displayName;

    @BindView(R.id.middle_content_layout)
    LinearLayout middleContentLayout;

    @BindView(R.id.middle_text)
    TextView middleText;

    @BindView(R.id.middle_image)
    ImageView middleImage;

    @BindView(R.id.right_content_layout)
    LinearLayout rightContentLayout;

    @BindView(R.id.fill_line)
    View fillLine;

    @BindView(R.id.margin_left_line)
    View marginLeftLine;

    public ListItemAvatarNameWithTwoContent(Context context) {
        this(context, null);
    }

    public ListItemAvatarNameWithTwoContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemAvatarNameWithTwoContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout has to be inflated into this view before binding, because binding looks up
        // each @BindView id among the children and fails when one is missing.
        inflate(context, R.layout.custom_list_item_avatar_name_with_two_content, this);

        ButterKnife.bind(this);
    }

    @Override
    public void setDisplayModel(IDisplayModel model) {
        // Only the avatar URL and the display name come from the model, so the middle and right
        // areas keep whatever content they already had.
        displayAvatar.setRoundAvatar(model.getDisplayAvatarUrl());

        displayName.setText(model.getDisplayName());
    }

    public RoundAvatarWithCornerIcon getDisplayAvatar() {
        return displayAvatar;
    }

    public void setDisplayAvatar(RoundAvatarWithCornerIcon displayAvatar) {
        // This only reassigns the field and leaves the inflated view tree as it is, so later
        // avatar calls such as hideTextBelowAvatar act on the passed view rather than the one on
        // screen.
        this.displayAvatar = displayAvatar;
    }

    public ListItemAvatarNameWithTwoContent hideTextBelowAvatar() {
        this.displayAvatar.hideText();
        return this;
    }

    public ListItemAvatarNameWithTwoContent setAvatarCornerIcon(int cornerIconResId) {
        // Setting the icon also shows it, which undoes an earlier hideAvatarCornerIcon; for
        // example, item.hideTextBelowAvatar().setAvatarCornerIcon(iconId) chains on the returned
        // row.
        this.displayAvatar.setCornerIcon(cornerIconResId).showCornerIcon();
        return this;
    }

    public ListItemAvatarNameWithTwoContent hideAvatarCornerIcon() {
        this.displayAvatar.hideCornerIcon();
        return this;
    }

    public ListItemAvatarNameWithTwoContent showAvatarCornerIcon() {
        this.displayAvatar.showCornerIcon();
        return this;
    }

    public TextView getDisplayName() {
        return displayName;
    }

    public void setDisplayName(TextView displayName) {
        this.displayName = displayName;
    }

    public LinearLayout getMiddleContentLayout() {
        return middleContentLayout;
    }

    public void setMiddleContentLayout(LinearLayout middleContentLayout) {
        this.middleContentLayout = middleContentLayout;
    }

    public TextView getMiddleText() {
        return middleText;
    }

    public void setMiddleText(TextView middleText) {
        this.middleText = middleText;
    }

    public ImageView getMiddleImage() {
        return middleImage;
    }

    public void setMiddleImage(ImageView middleImage) {
        this.middleImage = middleImage;
    }

    public LinearLayout getRightContentLayout() {
        return rightContentLayout;
    }

    public void setRightContentLayout(LinearLayout rightContentLayout) {
        this.rightContentLayout = rightContentLayout;
    }

    /**
     * After any of these three methods at most one divider is made visible, because each hides the
     * other divider before showing its own, or hides both.
     */
    public void showFillLine() {
        ViewUtil.setGone(marginLeftLine);
        ViewUtil.setVisible(fillLine);
    }

    public void showMarginLeftLine() {
        ViewUtil.setGone(fillLine);
        ViewUtil.setVisible(marginLeftLine);
    }

    public void hideLine(){
        ViewUtil.setGone(fillLine);
        ViewUtil.setGone(marginLeftLine);
    }
}
