package com.alvivel.axt.activity.settings.teacherinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ChooseAreaActivity$$ViewInjector {
  /**
   * Binds the parent's views first, then each required view of this activity. A missing view
   * throws IllegalStateException naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.settings.teacherinfo.ChooseAreaActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.area_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624130' for field 'area_list' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.area_list = (ListView) view;
    view = finder.findById(source, R.id.no_data);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624131' for field 'no_data_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.no_data_layout = (LinearLayout) view;
    view = finder.findById(source, R.id.area_list_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624129' for field 'area_list_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.area_list_layout = (LinearLayout) view;
  }

  /**
   * Clears the parent's bindings first, then this activity's three view fields, setting them to
   * null.
   */
  public static void reset(com.alvivel.axt.activity.settings.teacherinfo.ChooseAreaActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.area_list = null;
    target.no_data_layout = null;
    target.area_list_layout = null;
  }
}
