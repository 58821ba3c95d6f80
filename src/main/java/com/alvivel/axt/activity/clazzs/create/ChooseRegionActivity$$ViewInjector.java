package com.alvivel.axt.activity.clazzs.create;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ChooseRegionActivity$$ViewInjector {
  /**
   * Binds the parent activity's views first, then region_list. A missing region_list fails at once
   * with IllegalStateException instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.create.ChooseRegionActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.region_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361903' for field 'regionListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.regionListView = (ListView) view;
  }

  /**
   * Clears the parent's bindings as well as this field.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.create.ChooseRegionActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.regionListView = null;
  }
}
