package com.alvivel.axt.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds the pager and dot container of GuideActivity. Both are required, and a missing one throws
 * IllegalStateException. reset clears them again.
 */
public class GuideActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GuideActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.view_pager_picture);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.view_pager_picture + "' for field 'view_pager_picture' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.view_pager_picture = (ViewPager) view;
    view = finder.findById(source, R.id.dots_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dots_layout + "' for field 'dots_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dots_layout = (LinearLayout) view;
  }

  public static void reset(GuideActivity target) {
    target.view_pager_picture = null;
    target.dots_layout = null;
  }
}
