/*
 * Binds the parent-list ListView onto the activity's field, after the parent binder has bound the
 * shared frame fields, and nulls it on reset.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class StudentBindParentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StudentBindParentActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.parent_list);
    // A missing list aborts with an exception instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624503' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (ListView) view;
  }

  public static void reset(StudentBindParentActivity target) {
    // The parent fields are cleared first, then the local list reference.
    MainFrameActivity$$ViewInjector.reset(target);
    target.listView = null;
  }
}
