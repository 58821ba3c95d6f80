package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Applies the MainFrameActivity bindings first, then this class's own layout field.
 */
public class ClazzRecordConflictDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.ClazzRecordConflictDetailActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.clazz_error_info_layout);
    // The field is required, so a layout without this view fails during inject instead of with a
    // later null dereference.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361915' for field 'clazz_error_info_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazz_error_info_layout = (LinearLayout) view;
  }

  /**
   * Drops the reference so the activity no longer holds the view after reset.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.records.ClazzRecordConflictDetailActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.clazz_error_info_layout = null;
  }
}
