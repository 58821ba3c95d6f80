/*
 * A list row combining a round avatar, a name, an optional class label with an outdated marker, a
 * right-hand arrow text, a selection checkbox, an added-status label and top and bottom divider
 * lines. The constructor inflates the row layout into this view and binds the child fields.
 * Callers then configure the row through the show, hide and set methods, each of which changes one
 * child's visibility, content or layout params. Nothing resets these changes as a whole, so a
 * reused row keeps the state its previous caller left, and callers must set every part they rely
 * on.
 */
package com.alvivel.axt.im.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ContactChildItemView extends RelativeLayout {
    /**
     * Kept so setItemViewHeight can resolve dimension resources.
     */
    private Context context;
    @BindView(R.id.contact_round_avatar) CircleImageView avatarImag;
    @BindView(R.id.contact_vip_icon)     ImageView vipImag;
    @BindView(R.id.contact_name) TextView contactName;
    @BindView(R.id.contact_top_line) View topLine;
    @BindView(R.id.contact_bottom_line) View bottomLine;
    @BindView(R.id.contact_frame_layout) FrameLayout frameLayout;
    @BindView(R.id.contact_class) TextView contactClassName;
    @BindView(R.id.contact_class_outdated) TextView outdated;
    @BindView(R.id.contact_child_item_right_arrow) TextView rightArrow;
    @BindView(R.id.contact_name_ln) LinearLayout contactNameLayout;
    @BindView(R.id.select_checkbox) CheckBox selectCheckBox;
    @BindView(R.id.is_added) TextView isAdded;
    View itemView;

    public ContactChildItemView(Context context) {
        this(context, null);
    }

    public ContactChildItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks the child ids up under
     * this view and throws if any is absent.
     */
    public ContactChildItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns the root passed in, so itemView is this view
        // itself, not the layout's top element.
        itemView = inflater.inflate(R.layout.contact_child_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The avatar is loaded by ImageUtil from the given uri, while the name text is set directly.
     */
    public void setValueToView(String uri, String valueText) {
        ImageUtil.loadToImageView(uri, avatarImag);
        contactName.setText(valueText);
    }

    public void setValueToView(@DrawableRes int resId, String valueText) {
        avatarImag.setImageResource(resId);
        contactName.setText(valueText);
    }

    public void setVipImag(int resId) {
        vipImag.setImageResource(resId);
    }

    public void showTopLine() {
        topLine.setVisibility(View.VISIBLE);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * The new params carry no RelativeLayout rules, so any alignment rules the top line had in the
     * layout are dropped. The width matches the parent and the height is heightDp converted to
     * pixels by UnitUtil.dip2px.
     */
    public void setTopLineHeight(int heightDp) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtil.dip2px(heightDp));
        topLine.setLayoutParams(params);
    }

    public void hideAvatar() {
        ViewUtil.setGone(frameLayout);
    }

    public void showAvatar() {
        ViewUtil.setVisible(frameLayout);
    }

    public void setContactName(String name) {
        contactName.setText(name);
    }

    public void setContactClassName(String clazzName) {
        contactClassName.setText(clazzName);
    }

    public TextView getContactName() {
        return this.contactName;
    }

    public void showContactClassName() {
        contactClassName.setVisibility(VISIBLE);
    }

    public void hideContactClassName() {
        contactClassName.setVisibility(GONE);
    }

    public void showClazzOutdated() {
        outdated.setVisibility(VISIBLE);
    }

    public void hideClazzOutdated() {
        outdated.setVisibility(GONE);
    }

    /**
     * gravity is used as a RelativeLayout rule verb such as CENTER_VERTICAL and is added with the
     * anchor TRUE. Earlier rules stay in place, so repeated calls add rules instead of replacing
     * them.
     */
    public void setContactNameLayoutGravity(int gravity) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contactNameLayout.getLayoutParams();
        layoutParams.addRule(gravity);
        contactNameLayout.setLayoutParams(layoutParams);
    }

    /**
     * heightId is a dimension resource id. getDimension returns pixels as a float and the cast
     * truncates it, so 48.75 becomes 48. The params are AbsListView ones, the type a list parent
     * expects of its children.
     */
    public void setItemViewHeight(int heightId) {
        float height = context.getResources().getDimension(heightId);
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
    }

    public void setRightArrowText(String text) {
        rightArrow.setText(text);
    }

    /**
     * Hides the whole arrow view, text included, whereas hideRightArrow only clears its drawable
     * and keeps the text visible.
     */
    public void hideRightArrowWithText() {
        ViewUtil.setGone(rightArrow);
    }

    public void hideRightArrow(){
        rightArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void showRightArrowWithText() {
        ViewUtil.setVisible(rightArrow);
    }

    /**
     * Puts the gray arrow drawable in the end position at its intrinsic size and clears the other
     * three drawable positions.
     */
    public void showRightArrow(){
        rightArrow.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow_gray, 0);
    }

    //联系人选择
    public void showSelectCheckBox() {
        ViewUtil.setVisible(selectCheckBox);
    }

    public void hideSelectCheckBox() {
        ViewUtil.setGone(selectCheckBox);
    }

    public CheckBox getSelectCheckBox() {
        return selectCheckBox;
    }

    /**
     * The label is made visible before its text is set; setNotAdded hides it again.
     */
    public void setAdded(String beInvitedTime) {
        ViewUtil.setVisible(isAdded);
        isAdded.setText(beInvitedTime);
    }

    public void setNotAdded() {
        ViewUtil.setGone(isAdded);
    }
}
