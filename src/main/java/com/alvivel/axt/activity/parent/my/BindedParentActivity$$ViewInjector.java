/*
 * Binds the activity's list view after the MainFrameActivity injector has handled the inherited
 * views, and clears it again on reset; a missing list makes inject throw IllegalStateException.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class BindedParentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.my.BindedParentActivity target, Object source) {
    // Superclass views are bound first, so a missing inherited view throws before binded_list is
    // looked up.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.binded_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624424' for field 'binded_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.binded_list = (android.widget.ListView) view;
  }

  public static void reset(com.alvivel.axt.activity.parent.my.BindedParentActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.binded_list = null;
  }
}
