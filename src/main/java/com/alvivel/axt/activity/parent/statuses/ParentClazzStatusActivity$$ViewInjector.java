/*
 * Binds three required views of the class status screen after the shared frame views: a header
 * list, a pull-to-refresh wrapper and an empty-state layout. Each lookup throws an
 * IllegalStateException if its id is absent, so a layout missing any of them fails during
 * injection rather than on first use. reset first clears the frame fields through the frame's
 * reset, then nulls these three.
 */
package com.alvivel.axt.activity.parent.statuses;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.HeaderListView;

public class ParentClazzStatusActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParentClazzStatusActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // The single View variable is reused for every lookup; each result is null-checked and cast to
    // its field's type before the next find overwrites it.
    View view;
    view = finder.findById(source, R.id.parent_clazz_status_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624429" + "' for field 'headerListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.headerListView = (HeaderListView) view;
    view = finder.findById(source, R.id.pull_to_refresh);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624428" + "' for field 'pullToRefreshView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pullToRefreshView = (PullToRefreshView) view;
    view = finder.findById(source, R.id.empty_bg_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" +
          "2131624430" + "' for field 'emptyBgLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.emptyBgLayout = (LinearLayout) view;
  }

  public static void reset(ParentClazzStatusActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.headerListView = null;
    target.pullToRefreshView = null;
    target.emptyBgLayout = null;
  }
}
