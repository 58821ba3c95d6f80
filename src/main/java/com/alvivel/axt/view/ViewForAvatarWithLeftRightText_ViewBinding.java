/*
 * Connects ViewForAvatarWithLeftRightText to its inflated layout by finding each child by id and
 * storing it in the matching field. unbind clears those fields again. No listeners are set; it
 * only fills and empties fields.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewForAvatarWithLeftRightText_ViewBinding implements Unbinder {
  private ViewForAvatarWithLeftRightText target;

  @UiThread
  public ViewForAvatarWithLeftRightText_ViewBinding(ViewForAvatarWithLeftRightText target) {
    // The view searches its own children, since it inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public ViewForAvatarWithLeftRightText_ViewBinding(ViewForAvatarWithLeftRightText target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // naming the field in the message.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", CircleImageView.class);
    target.leftFitstText = Utils.findRequiredViewAsType(source, R.id.left_first_text, "field 'leftFitstText'", TextView.class);
    target.leftSecondText = Utils.findRequiredViewAsType(source, R.id.left_second_text, "field 'leftSecondText'", TextView.class);
    target.rightFirstText = Utils.findRequiredViewAsType(source, R.id.right_first_text, "field 'rightFirstText'", TextView.class);
    target.rightSecondText = Utils.findRequiredViewAsType(source, R.id.right_second_text, "field 'rightSecondText'", TextView.class);
    target.leftTextLayout = Utils.findRequiredViewAsType(source, R.id.left_text_layout, "field 'leftTextLayout'", LinearLayout.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrow'", ImageView.class);
    // The two lines are bound as plain View, so any view type in the layout is accepted for them.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewForAvatarWithLeftRightText target = this.target;
    // target is read and cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.leftFitstText = null;
    target.leftSecondText = null;
    target.rightFirstText = null;
    target.rightSecondText = null;
    target.leftTextLayout = null;
    target.rightTextLayout = null;
    target.button = null;
    target.rightArrow = null;
    target.bottomLine = null;
    target.topLine = null;
  }
}
