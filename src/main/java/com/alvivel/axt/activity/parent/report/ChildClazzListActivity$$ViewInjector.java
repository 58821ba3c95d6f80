/*
 * Binds this activity's views by first running the shared frame injector and then finding the
 * child class list by id. A missing list throws at once. reset clears the frame fields, then this
 * field, mirroring inject.
 */
package com.alvivel.axt.activity.parent.report;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChildClazzListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChildClazzListActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.child_clazz_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624111" + "' for field 'childClazzList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.childClazzList = (ListView) view;
  }

  public static void reset(ChildClazzListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.childClazzList = null;
  }
}
