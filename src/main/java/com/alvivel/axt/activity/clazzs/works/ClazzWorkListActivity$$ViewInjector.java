package com.alvivel.axt.activity.clazzs.works;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class ClazzWorkListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzWorkListActivity target, Object source) {
    // Fields declared by the parent activity are injected first, then this screen's own views.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.list_view_layout);
    // Every view here is required. A missing one throws IllegalStateException naming the generated
    // id and the field, so the layout must contain all five.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362109' for field 'list_view_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_view_layout = (PullToRefreshView) view;
    view = finder.findById(source, R.id.list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362110' for field 'list_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.list_view = (ListView) view;
    view = finder.findById(source, R.id.webview_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362143' for field 'webview_container' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.webview_container = (FrameLayout) view;
    view = finder.findById(source, R.id.SelectStudentView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362144' for field 'selectStudentView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.selectStudentView = (SelectStudentView) view;
    view = finder.findById(source, R.id.mask);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362113' for field 'mask' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mask = (ImageView) view;
  }

  public static void reset(ClazzWorkListActivity target) {
    // The parent's fields are reset first, then the same five fields injected above are cleared.
    MainFrameActivity$$ViewInjector.reset(target);
    target.list_view_layout = null;
    target.list_view = null;
    target.webview_container = null;
    target.selectStudentView = null;
    target.mask = null;
  }
}
