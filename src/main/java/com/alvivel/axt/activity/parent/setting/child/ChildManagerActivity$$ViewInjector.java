package com.alvivel.axt.activity.parent.setting.child;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds child_list and add_child after the MainFrameActivity bindings. Both views are required,
 * and a missing one throws IllegalStateException.
 */
public class ChildManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.setting.child.ChildManagerActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.child_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361885' for field 'child_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.child_list = (LinearLayout) view;
    view = finder.findById(source, R.id.add_child);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361883' for field 'add_child' and method 'addChild' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.add_child = (LinearLayout) view;
    // A tap on add_child calls addChild with the tapped view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.addChild(p0);
        }
      });
  }

  /**
   * Clears the superclass bindings first, then this class's, so the activity keeps no view
   * references.
   */
  public static void reset(com.alvivel.axt.activity.parent.setting.child.ChildManagerActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.child_list = null;
    target.add_child = null;
  }
}
