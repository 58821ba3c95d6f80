/*
 * Binds and unbinds the view fields of StudentEvaluateActivity. inject first runs the parent
 * activity's binding, then looks up evaluate_list in source and stores it as a ListView. reset
 * clears the parent's fields first and then evaluateList.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class StudentEvaluateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StudentEvaluateActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.evaluate_list);
    // A missing view fails at once with IllegalStateException, because the field is required.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624504' for field 'evaluateList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.evaluateList = (ListView) view;
  }

  public static void reset(StudentEvaluateActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.evaluateList = null;
  }
}
