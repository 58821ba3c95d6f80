package com.alvivel.axt.activity.clazzs.works;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class EditClazzWorkScoreListActivity$$ViewInjector {
  /**
   * Injects the base class fields first, then list_view. A missing list view fails here instead of
   * at a later null dereference.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.works.EditClazzWorkScoreListActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362110' for field 'list_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_view = (android.widget.ListView) view;
  }

  /**
   * Clears the same fields, base class first.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.works.EditClazzWorkScoreListActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.list_view = null;
  }
}
