/*
 * Binds the activity's list view from its layout into the atList field after the parent frame's
 * views are bound, and clears it again on reset. A missing list view stops binding with an
 * exception.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ChooseAitePeopleListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChooseAitePeopleListActivity target, Object source) {
    // Parent bindings run first so inherited fields are set before this class's own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.at_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624131' for field 'atList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.atList = (ListView) view;
  }

  public static void reset(ChooseAitePeopleListActivity target) {
    // The parent reset runs first, mirroring inject, before this class's own field is cleared.
    MainFrameActivity$$ViewInjector.reset(target);

    target.atList = null;
  }
}
