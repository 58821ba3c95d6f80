/*
 * Binds two views of a ShareAchievementActivity to its fields by looking each one up by resource
 * id through the given finder, after the MainFrameActivity bindings are applied first; reset
 * undoes this by nulling the same fields.
 */
package com.alvivel.axt.activity.teacher.report;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ShareAchievementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.report.ShareAchievementActivity target, Object source) {
    // Inherited fields are bound before this class's own.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.pagerContainer);
    // A missing required view fails at once instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pagerContainer + "' for field 'pagerContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the id resolves to another view type.
    target.pagerContainer = (com.alvivel.axt.view.custom.report.PagerContainer) view;

    view = finder.findById(source, R.id.share_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.share_btn + "' for field 'shareBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shareBtn = (android.widget.Button) view;
  }

  public static void reset(ShareAchievementActivity target) {
    // Mirrors inject, clearing the inherited bindings too.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.pagerContainer = null;
    target.shareBtn = null;
  }
}
