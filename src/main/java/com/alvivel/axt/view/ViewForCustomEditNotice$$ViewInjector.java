/*
 * Binds the hint_text and click_to_add views of a ViewForCustomEditNotice to hintText and
 * clickToAdd, and reset sets both back to null.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForCustomEditNotice$$ViewInjector {
  /**
   * hint_text is looked up first, so when both ids are missing the exception names hintText, and
   * nothing on the target has been assigned.
   */
  public static void inject(ButterKnife.Finder finder, final ViewForCustomEditNotice target, Object source) {
    View view;
    view = finder.findById(source, R.id.hint_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.hint_text + "' for field 'hintText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.hintText = (android.widget.TextView) view;
    view = finder.findById(source, R.id.click_to_add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.click_to_add + "' for field 'clickToAdd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clickToAdd = (android.widget.TextView) view;
  }

  /**
   * Clears both fields without any lookup.
   */
  public static void reset(ViewForCustomEditNotice target) {
    target.hintText = null;
    target.clickToAdd = null;
  }
}
