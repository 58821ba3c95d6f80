/*
 * Binds eleven child views of a ViewForAvatarWithLeftRightText to its fields, and clears them
 * again. inject looks up each resource id through the supplied ButterKnife.Finder against source,
 * rejects a null result, casts the view and stores it on the target. reset writes null to the same
 * eleven fields, so a field added to inject needs a matching line in reset.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForAvatarWithLeftRightText$$ViewInjector {
  /**
   * Lookups run in a fixed order and the first missing id throws at once. Fields set before it
   * keep their new views, and later ones stay untouched. For example, a layout without
   * left_second_text leaves avatarImg and leftFitstText assigned, and everything from
   * leftSecondText on unchanged.
   */
  public static void inject(ButterKnife.Finder finder, final ViewForAvatarWithLeftRightText target, Object source) {
    // One local holds each lookup result in turn and is overwritten before every check, so each
    // null test covers only the lookup just made.
    View view;
    view = finder.findById(source, R.id.avatar_img);
    // The null check comes before the cast and the assignment, so a missing view never leaves null
    // in a field; the message gives both the numeric id and the field name.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.avatar_img + "' for field 'avatarImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is checked only at run time: if this id resolves to a view of another type, a
    // ClassCastException is thrown here instead of the IllegalStateException above.
    target.avatarImg = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findById(source, R.id.left_first_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.left_first_text + "' for field 'leftFitstText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftFitstText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.left_second_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.left_second_text + "' for field 'leftSecondText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftSecondText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.right_first_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.right_first_text + "' for field 'rightFirstText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightFirstText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.right_second_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.right_second_text + "' for field 'rightSecondText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightSecondText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.left_text_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.left_text_layout + "' for field 'leftTextLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftTextLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.right_text_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.right_text_layout + "' for field 'rightTextLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightTextLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.button + "' for field 'button' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.button = (android.widget.Button) view;
    view = finder.findById(source, R.id.right_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.right_arrow + "' for field 'rightArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightArrow = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.bottom_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.bottom_line + "' for field 'bottomLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // bottomLine and topLine are stored as plain View, so any view type found at these ids is
    // accepted.
    target.bottomLine = (android.view.View) view;
    view = finder.findById(source, R.id.top_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.top_line + "' for field 'topLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topLine = (android.view.View) view;
  }

  /**
   * Drops the target's references to all eleven views; code that reads these fields afterwards
   * sees null until inject runs again. No lookup is done here, so a missing view cannot make it
   * throw.
   */
  public static void reset(ViewForAvatarWithLeftRightText target) {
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
