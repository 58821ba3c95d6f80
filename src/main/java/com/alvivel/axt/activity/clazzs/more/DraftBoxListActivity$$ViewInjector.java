package com.alvivel.axt.activity.clazzs.more;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class DraftBoxListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DraftBoxListActivity target, Object source) {
    // Binds the base activity's views first.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.list_view);
    // The list view is required; inject throws without it.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362110' for field 'list_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_view = (ListView) view;
  }

  public static void reset(DraftBoxListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.list_view = null;
  }
}
