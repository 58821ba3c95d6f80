/*
 * Binds views from the teacher class-detail screen to fields on the activity, wires two click
 * handlers, and clears those fields again on reset. inject first runs the MainFrameActivity binder
 * so inherited fields are set. It then looks up each required id through the ButterKnife Finder
 * against source and throws IllegalStateException as soon as one is missing. reset mirrors this
 * order: the parent reset runs first, then each field bound here is nulled.
 */
package com.alvivel.axt.activity.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TeacherClazzDetailActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it and call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity target, Object source) {
    // If a view required by the parent binding is missing, this call throws before any field in
    // this class is assigned.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.pull_to_refresh_layout);
    // Every lookup here is followed by a null check that throws, so when inject returns, each
    // field it sets is non-null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624517' for field 'pullToRefreshLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast requires the layout to declare this id as a PullToRefreshView, otherwise a
    // ClassCastException is thrown.
    target.pullToRefreshLayout = (com.alvivel.axt.view.PullToRefreshView) view;
    view = finder.findById(source, R.id.back_menu_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624519' for field 'backMenuView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backMenuView = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_name_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624515' for field 'clazzNameTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzNameTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.back_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624514' for field 'backIcon' and method 'setBackIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backIcon = (android.widget.ImageView) view;
    // The clicked view is passed straight to setBackIcon as its argument.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.setBackIcon(p0);
        }
      });
    view = finder.findById(source, R.id.config);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624516' for field 'clazzConfig' and method 'setClazzConfig' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzConfig = (android.widget.ImageView) view;
    // setClazzConfig takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.setClazzConfig();
        }
      });
    view = finder.findById(source, R.id.empty_status_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624518' for field 'emptyStatusImageView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The layout must declare this id as a LinearLayout for the cast to succeed.
    target.emptyStatusImageView = (android.widget.LinearLayout) view;
  }

  public static void reset(com.alvivel.axt.activity.teacher.TeacherClazzDetailActivity target) {
    // Nulling the fields does not detach the click listeners set in inject, which stay on the
    // views.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.pullToRefreshLayout = null;
    target.backMenuView = null;
    target.clazzNameTitle = null;
    target.backIcon = null;
    target.clazzConfig = null;
    target.emptyStatusImageView = null;
  }
}
