/*
 * Binds the user info screen's avatar, detail rows, parent info section and send-message button to
 * fields of a BaseUserInfoPagerActivity, and wires the button to its sendMessage method. inject
 * chains to the MainFrameActivity injector before binding its own views, so subclasses such as a
 * child info pager receive the inherited title-bar views as well. Each lookup must succeed: a null
 * result throws an IllegalStateException naming the missing field, which leaves any fields
 * assigned after it unset. reset undoes the work in the same parent-first order by nulling each
 * field this class assigned.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/** Triggers injection of annotated views and methods in an activity. */
@SuppressWarnings("ConstantConditions")
public class BaseUserInfoPagerActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BaseUserInfoPagerActivity target, Object source) {
    // The parent injector must run first: the activity also relies on views declared by
    // MainFrameActivity, such as the title-bar text.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Lookups go through the finder against source, so the same code serves whatever object the
    // finder searches, and a view of the wrong type fails at the cast rather than at the null
    // check.
    view = finder.findById(source, R.id.user_info_avatar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625294" + "' for field 'avatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.avatar = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findById(source, R.id.user_info_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625295" + "' for field 'phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.phone = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.user_info_child_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625296" + "' for field 'childName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childName = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.user_info_student_account);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625297" + "' for field 'studentAccount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentAccount = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.user_info_clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625298" + "' for field 'clazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzName = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.user_info_packages);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625299" + "' for field 'packages' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packages = (com.alvivel.axt.view.ViewForAvatarWithLeftRightText) view;
    // The parent info container and the parent info row are bound as separate fields, so code can
    // show or hide the whole section through the layout while still updating the row inside it.
    view = finder.findById(source, R.id.user_info_parent_info_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625300" + "' for field 'parentInfoLinearLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentInfoLinearLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.user_info_parent_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625302" + "' for field 'parentInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentInfo = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.user_info_send_message);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625303" + "' for field 'sendMessage' and method 'sendMessage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The send button is both stored in a field and given a click listener, so one failed lookup
    // reports both the field and the method in its message.
    target.sendMessage = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View view) {
          target.sendMessage();
        }
      });
  }

  /**
   * Nulls every field inject set here, after clearing the parent's, so the activity stops holding
   * view references once the views are released.
   */
  public static void reset(BaseUserInfoPagerActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.avatar = null;
    target.phone = null;
    target.childName = null;
    target.studentAccount = null;
    target.clazzName = null;
    target.packages = null;
    target.parentInfoLinearLayout = null;
    target.parentInfo = null;
    target.sendMessage = null;
  }
}
