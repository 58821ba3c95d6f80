/*
 * A row with a circular avatar, two texts on the left, two on the right, a right arrow or icon, a
 * button, and top and bottom lines. The constructor inflates view_for_avatar_with_left_right_text
 * into the view and binds the children with ButterKnife. The setValueToView overloads fill the row
 * in one call, and chainable show, hide and set methods adjust single parts afterwards. The
 * overloads hide different parts, and none restores what another hid.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewForAvatarWithLeftRightText extends LinearLayout {

    @BindView(R.id.avatar_img)
    CircleImageView avatarImg;
    @BindView(R.id.left_first_text)
    TextView leftFitstText;
    @BindView(R.id.left_second_text)
    TextView leftSecondText;
    @BindView(R.id.right_first_text)
    TextView rightFirstText;
    @BindView(R.id.right_second_text)
    TextView rightSecondText;
    @BindView(R.id.left_text_layout)
    LinearLayout leftTextLayout;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.right_arrow)
    ImageView rightArrow;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.top_line)
    View topLine;

    public ViewForAvatarWithLeftRightText(Context context) {
        this(context, null);
    }

    public ViewForAvatarWithLeftRightText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewForAvatarWithLeftRightText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_for_avatar_with_left_right_text, this, true);
        // Binding runs after inflation because it finds the children by id within this view.
        ButterKnife.bind(this);
    }
    /**
     * The image comes from a URL; all four texts are set, and their visibility is left as it was.
     */
    public void setValueToView(String avatarUrl, String leftFirstText, String leftSecondText, String rightFirstText, String rightSecondText) {
        ImageUtil.loadToImageView(avatarUrl, avatarImg);
        setLeftRightText(leftFirstText, leftSecondText, rightFirstText, rightSecondText);
    }
    /**
     * Same as the URL version but loads a drawable resource id.
     */
    public void setValueToView(int avatarRes, String leftFirstText, String leftSecondText, String rightFirstText, String rightSecondText) {
        ImageUtil.loadToImageView(avatarRes, avatarImg);
        setLeftRightText(leftFirstText, leftSecondText, rightFirstText, rightSecondText);
    }

    /**
     * Returns this so calls chain, e.g.
     * setLeftRightText(...).setRightArrowGone().hideBottomLine().
     */
    public ViewForAvatarWithLeftRightText setLeftRightText(String leftFirstText, String leftSecondText, String rightFirstText, String rightSecondText) {
        this.leftFitstText.setText(leftFirstText);
        this.leftSecondText.setText(leftSecondText);
        this.rightFirstText.setText(rightFirstText);
        this.rightSecondText.setText(rightSecondText);
        return this;
    }

    public void setRightTextLayoutGone() {
        // Applies ViewUtil.setGone to the whole right text column rather than to each right text.
        ViewUtil.setGone(rightTextLayout);
    }

    public ViewForAvatarWithLeftRightText setRightArrowGone() {
        ViewUtil.setGone(rightArrow);
        return this;
    }
    public void setRightIcon(int iconRes) {
        rightArrow.setImageResource(iconRes);
    }
    /**
     * Alias for setRightArrowGone; the right icon and right arrow are the same ImageView.
     */
    public void setRightIconGone() {
        setRightArrowGone();
    }

    public void showRightIcon() {
        // Counterpart to setRightArrowGone, for the arrow or an icon set with setRightIcon.
        ViewUtil.setVisible(rightArrow);
    }

    public ViewForAvatarWithLeftRightText setRightSecondTextGone() {
        ViewUtil.setGone(rightSecondText);
        return this;
    }
    public ViewForAvatarWithLeftRightText setLeftSecondTextGone() {
        ViewUtil.setGone(leftSecondText);
        return this;
    }

    /**
     * Single-text variant: shows the avatar and first left text, hides the right column and second
     * left text, and sets the bottom line from showBottomLine.
     */
    public void setValueToView(String avatarUrl, String leftFirstText, boolean showBottomLine) {
        ImageUtil.loadToImageView(avatarUrl, avatarImg);
        leftFitstText.setText(leftFirstText);
        setRightTextLayoutGone();
        setLeftSecondTextGone();

        if(showBottomLine){
            ViewUtil.setVisible(bottomLine);
        }else{
            ViewUtil.setGone(bottomLine);
        }
    }

    public ViewForAvatarWithLeftRightText hideBottomLine() {
        ViewUtil.setGone(bottomLine);
        return this;
    }

    public ViewForAvatarWithLeftRightText showBottomLine() {
        ViewUtil.setVisible(bottomLine);
        return this;
    }

    public ViewForAvatarWithLeftRightText hideTopLine() {
        ViewUtil.setGone(topLine);
        return this;
    }

    public ViewForAvatarWithLeftRightText showTopLine() {
        ViewUtil.setVisible(topLine);
        return this;
    }

    /**
     * 通过资源id设置图片背景
     */
    public ViewForAvatarWithLeftRightText setBackgroundImageByResId(int id) {
        // Sets the background behind the avatar, not the image itself, so a loaded picture draws
        // over it.
        avatarImg.setBackgroundResource(id);
        return this;
    }

    /**
     * Variant placing avatarText in the first right text. The arrow, both second texts, the button
     * and the bottom line are set GONE directly, while the right column keeps its current
     * visibility.
     */
    public void setValueToView(int avatarRes, String leftFirstText, String avatarText) {
        ImageUtil.loadToImageView(avatarRes, avatarImg);
        leftFitstText.setText(leftFirstText);
        rightFirstText.setText(avatarText);

        rightArrow.setVisibility(GONE);
        leftSecondText.setVisibility(GONE);
        rightSecondText.setVisibility(GONE);
        button.setVisibility(GONE);
        bottomLine.setVisibility(GONE);
    }
}
