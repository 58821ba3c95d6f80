/*
 * Binds one TextView and two ImageViews of a ViewForLeftTextWithRightTwoIcon to leftText, iconOne
 * and iconTwo, and reset nulls the same three fields. Each view is found through the given Finder
 * against source, in the order shown.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForLeftTextWithRightTwoIcon$$ViewInjector {
  /**
   * If icon_two is absent, leftText and iconOne are already assigned when the exception is thrown,
   * so the target is left partly bound.
   */
  public static void inject(ButterKnife.Finder finder, final ViewForLeftTextWithRightTwoIcon target, Object source) {
    View view;
    view = finder.findById(source, R.id.left_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.left_text + "' for field 'leftText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.icon_one);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.icon_one + "' for field 'iconOne' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconOne = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.icon_two);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.icon_two + "' for field 'iconTwo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.iconTwo = (android.widget.ImageView) view;
  }

  /**
   * Clears all three fields; it never consults the Finder or the layout.
   */
  public static void reset(ViewForLeftTextWithRightTwoIcon target) {
    target.leftText = null;
    target.iconOne = null;
    target.iconTwo = null;
  }
}
