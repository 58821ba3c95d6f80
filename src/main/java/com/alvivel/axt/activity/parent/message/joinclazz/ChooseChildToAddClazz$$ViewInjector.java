/*
 * Binds ChooseChildToAddClazz's own views after the MainFrameActivity injector has bound the
 * inherited ones. It stores the no-class-children container and makes taps on the right title
 * layout call goToJoinClazz; reset clears the stored field in the same parent-first order.
 */
package com.alvivel.axt.activity.parent.message.joinclazz;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ChooseChildToAddClazz$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.message.joinclazz.ChooseChildToAddClazz target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, com.alvivel.axt.R.id.no_clazz_children_container);
    // A missing required view fails at injection time rather than leaving a null field to fail
    // later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + com.alvivel.axt.R.id.no_clazz_children_container + "' for field 'noClazzChildrenContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noClazzChildrenContainer = (android.widget.LinearLayout) view;
    view = finder.findById(source, com.alvivel.axt.R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + com.alvivel.axt.R.id.lib_title_right_layout + "' for method 'goToJoinClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The title layout is not kept in a field, so reset has nothing to clear for it; only this
    // listener refers to target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.goToJoinClazz();
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.parent.message.joinclazz.ChooseChildToAddClazz target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.noClazzChildrenContainer = null;
  }
}
