/*
 * Wires a CompleteUserInfoActivity's views into its fields and click handlers, after delegating to
 * the MainFrameActivity injector for inherited bindings. inject looks up four views by resource
 * id, in order. Three of them are cast and stored in fields, and three get listeners that forward
 * the click to a method on the target. Any absent view throws IllegalStateException and stops the
 * remaining bindings. reset clears the parent's bindings first, then nulls the same three fields
 * so the activity drops its view references.
 */
package com.alvivel.axt.activity.base.account;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Code automatically generated for injecting views.
 */
public class CompleteUserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.base.account.CompleteUserInfoActivity target, Object source) {
    // The superclass bindings must be done first so inherited fields are set before this subclass
    // adds its own.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, (com.alvivel.axt.activity.MainFrameActivity) target, source);

    View view;
    view = finder.findById(source, 2131624223);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624223' for field 'userAvatarLayout' and method 'updateAVator' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different widget type at this id.
    target.userAvatarLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.updateAVator(p0);
        }
      });
    view = finder.findById(source, 2131624224);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624224' for field 'userAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userAvatar = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624170);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624170' for field 'userName' and method 'infoName' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The same view is both stored in userName and given a listener, so a click on the stored
    // widget calls infoName.
    target.userName = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.infoName(p0);
        }
      });
    // This id is bound only for its click, not to a field, so reset has nothing to clear for it.
    view = finder.findById(source, 2131624602);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'saveUserInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.saveUserInfo(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.base.account.CompleteUserInfoActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset((com.alvivel.axt.activity.MainFrameActivity) target);
    // Only the fields set in inject are nulled here; the click listeners remain on the views.
    target.userAvatarLayout = null;
    target.userAvatar = null;
    target.userName = null;
  }
}
