/*
 * Binds the two line views of a ViewDisplayInfoClickableNoArrow. inject looks up each required id
 * through the ButterKnife finder in the source and stores the result in the target's field, and
 * reset sets both fields back to null. inject must run before either field is read.
 */
package com.alvivel.axt.view.text;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewDisplayInfoClickableNoArrow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow target, Object source) {
    View view;
    view = finder.findById(source, R.id.margin_left);
    // A missing view throws at once, naming the id and the field, so the field is never left null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.margin_left + "' for field 'lineMarginLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lineMarginLeft = view;
    view = finder.findById(source, R.id.fill);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.fill + "' for field 'lineFill' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lineFill = view;
  }

  public static void reset(ViewDisplayInfoClickableNoArrow target) {
    target.lineMarginLeft = null;
    target.lineFill = null;
  }
}
