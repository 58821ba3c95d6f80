/*
 * Wires the class-record list screen's views into its fields by id, after the base frame screen's
 * own injector has run, and clears those fields again on reset. Inject fails fast with
 * IllegalStateException when any required view is missing from the layout.
 */
package com.alvivel.axt.activity.parent.record;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.pulltorefresh.PullToRefreshLayout;
import com.alvivel.axt.view.pulltorefresh.PullableListView;

public class ParentClazzRecordListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity target, Object source) {
    // Base screen fields are bound first, so the three bindings below are added on top of a fully
    // injected frame.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.empty_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624427' for field 'empty' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.empty = (LinearLayout) view;
    view = finder.findById(source, R.id.content_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624426' for field 'listView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.listView = (PullableListView) view;
    view = finder.findById(source, R.id.refresh_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624425' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshLayout = (PullToRefreshLayout) view;
  }

  public static void reset(com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity target) {
    // Reset mirrors inject: base fields are cleared first, then the three list fields are set to
    // null.
    MainFrameActivity$$ViewInjector.reset(target);
    target.empty = null;
    target.listView = null;
    target.pullToRefreshLayout = null;
  }
}
