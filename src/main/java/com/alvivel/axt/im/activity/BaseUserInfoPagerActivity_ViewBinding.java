/*
 * Connects the profile layout to BaseUserInfoPagerActivity. Each bound field is found by id in the
 * root view, checked against its expected type and assigned. The send-message button both fills a
 * field and forwards debounced taps to sendMessage. The parent binding runs first for the shared
 * frame views. unbind nulls every field set here, detaches the listener, clears the parent, and
 * throws if called twice.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ViewForAvatarWithLeftRightText;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseUserInfoPagerActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseUserInfoPagerActivity target;

  private View view2131232284;

  @UiThread
  public BaseUserInfoPagerActivity_ViewBinding(BaseUserInfoPagerActivity target) {
    // The decor view is the root, so ids anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseUserInfoPagerActivity_ViewBinding(final BaseUserInfoPagerActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the message
    // names the field. A layout change therefore fails when the screen is created rather than
    // later.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_info_avatar, "field 'avatar'", CircleImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.user_info_phone, "field 'phone'", ViewDisplayInfoClickableNoArrow.class);
    target.childName = Utils.findRequiredViewAsType(source, R.id.user_info_child_name, "field 'childName'", ViewDisplayInfoClickableNoArrow.class);
    target.studentAccount = Utils.findRequiredViewAsType(source, R.id.user_info_student_account, "field 'studentAccount'", ViewDisplayInfoClickableNoArrow.class);
    target.clazzName = Utils.findRequiredViewAsType(source, R.id.user_info_clazz_name, "field 'clazzName'", ViewDisplayInfoClickableNoArrow.class);
    target.packages = Utils.findRequiredViewAsType(source, R.id.user_info_packages, "field 'packages'", ViewForAvatarWithLeftRightText.class);
    target.parentInfoLinearLayout = Utils.findRequiredViewAsType(source, R.id.user_info_parent_info_ln, "field 'parentInfoLinearLayout'", LinearLayout.class);
    target.parentInfo = Utils.findRequiredViewAsType(source, R.id.user_info_parent_info, "field 'parentInfo'", ViewDisplayInfoClickableNoArrow.class);
    View view;
    // The send button is looked up once and used twice: it is cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.user_info_send_message, "field 'sendMessage' and method 'sendMessage'");
    target.sendMessage = Utils.castView(view, R.id.user_info_send_message, "field 'sendMessage'", Button.class);
    view2131232284 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a rapid double tap
    // starts sendMessage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    BaseUserInfoPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.phone = null;
    target.childName = null;
    target.studentAccount = null;
    target.clazzName = null;
    target.packages = null;
    target.parentInfoLinearLayout = null;
    target.parentInfo = null;
    target.sendMessage = null;

    // Removing the listener means the view no longer refers back to the activity after unbind.
    view2131232284.setOnClickListener(null);
    view2131232284 = null;

    super.unbind();
  }
}
