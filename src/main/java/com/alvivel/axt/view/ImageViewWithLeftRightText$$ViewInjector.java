/*
 * Binds seven required child views of an ImageViewWithLeftRightText to its fields, and clears them
 * again. inject looks up each id in source through the finder and assigns the result. It throws
 * IllegalStateException on the first id that is not found, so the fields after it keep their old
 * values. reset nulls all seven fields.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

public class ImageViewWithLeftRightText$$ViewInjector {
  /**
   * Images, texts and the button are cast to their widget classes, so a view of the wrong class
   * under one of these ids throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.ImageViewWithLeftRightText target, Object source) {
    View view;
    view = finder.findById(source, 2131624833);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624833' for field 'leftImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftImageView = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624834);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624834' for field 'leftText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftText = (android.widget.TextView) view;
    view = finder.findById(source, 2131624742);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624742' for field 'rightText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightText = (android.widget.TextView) view;
    view = finder.findById(source, 2131624835);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624835' for field 'button' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.button = (android.widget.Button) view;
    view = finder.findById(source, 2131624084);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624084' for field 'rightArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightArrow = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624793);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624793' for field 'topLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // topLine and bottomLine are typed as plain View, so the found view is assigned without a cast
    // and any view class is accepted.
    target.topLine = view;
    view = finder.findById(source, 2131624836);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624836' for field 'bottomLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLine = view;
  }

  /**
   * Drops the references to all seven bound views. It does not require a prior inject.
   */
  public static void reset(com.alvivel.axt.view.ImageViewWithLeftRightText target) {
    target.leftImageView = null;
    target.leftText = null;
    target.rightText = null;
    target.button = null;
    target.rightArrow = null;
    target.topLine = null;
    target.bottomLine = null;
  }
}
