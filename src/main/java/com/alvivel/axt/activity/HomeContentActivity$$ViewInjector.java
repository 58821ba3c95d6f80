package com.alvivel.axt.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

// Generated code from Butter Knife. Do not modify!
public class HomeContentActivity$$ViewInjector {
  /**
   * The parent injector runs first so MainFrameActivity's fields are bound. Then the left title
   * layout gets its click handler.
   */
  public static void inject(final ButterKnife.Finder finder, final HomeContentActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.lib_title_left_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362629' for method 'onLeftTitleLayoutClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          target.onLeftTitleLayoutClick(view);
        }
      });
  }

  /**
   * Only the parent's fields are reset, because this class binds a click handler but no field.
   */
  public static void reset(HomeContentActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
  }
}
