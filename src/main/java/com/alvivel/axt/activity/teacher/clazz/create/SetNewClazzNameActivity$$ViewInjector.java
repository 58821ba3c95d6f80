/*
 * Wires SetNewClazzNameActivity's views through ButterKnife. inject runs the BaseEditTextActivity
 * binder first, then looks up the title bar's right layout and sends its clicks to saveClazzName.
 * reset only hands off to the base binder.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity$$ViewInjector;

public class SetNewClazzNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.clazz.create.SetNewClazzNameActivity target, Object source) {
    // The inherited bindings are applied before this class adds its own listener.
    BaseEditTextActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lib_title_right_layout);
    // A missing view fails at once instead of leaving the save action unwired.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'saveClazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.saveClazzName(p0);
        }
      });
  }

  /**
   * This class binds no fields of its own, so reset only clears the base bindings.
   */
  public static void reset(com.alvivel.axt.activity.teacher.clazz.create.SetNewClazzNameActivity target) {
    BaseEditTextActivity$$ViewInjector.reset(target);
  }
}
