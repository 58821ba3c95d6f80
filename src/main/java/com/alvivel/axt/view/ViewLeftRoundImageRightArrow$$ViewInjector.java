/*
 * Binds the five child views of a ViewLeftRoundImageRightArrow from a source through the Finder:
 * the round image, the left and right texts, the arrow image and a divider line. The lookups run
 * in a fixed order, and the first one that returns null throws IllegalStateException, so later
 * fields stay unassigned. The reset method sets all five fields back to null.
 */
package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewLeftRoundImageRightArrow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ViewLeftRoundImageRightArrow target, Object source) {
    View view;
    view = finder.findById(source, R.id.round_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625352' for field 'roundImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roundImage = (ImageView) view;
    view = finder.findById(source, R.id.left_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624834' for field 'leftText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftText = (TextView) view;
    view = finder.findById(source, R.id.right_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624742' for field 'rightText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightText = (TextView) view;
    view = finder.findById(source, R.id.right_arrow);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624084' for field 'rightArrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightArrow = (ImageView) view;
    // The line is stored as a plain View with no cast, so any view type under that id is accepted.
    view = finder.findById(source, R.id.line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624305' for field 'line' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.line = view;
  }

  /**
   * Clears every bound field so the target releases its child views.
   */
  public static void reset(ViewLeftRoundImageRightArrow target) {
    target.roundImage = null;
    target.leftText = null;
    target.rightText = null;
    target.rightArrow = null;
    target.line = null;
  }
}
