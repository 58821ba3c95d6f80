package com.alvivel.axt.activity.parent.child.clazz;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class BindedParentActivity$$ViewInjector {
  /**
   * Parent views bind first. binded_list is required, so a layout without it throws instead of
   * leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final BindedParentActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.binded_list);
    if (view != null) {
      target.binded_list = (ListView) view;
    } else {
      throw new IllegalStateException("Required view with id '2131362251' for field 'binded_list' was not found. If this view is optional add '@Optional' annotation.");
    }
  }
  public static void reset(BindedParentActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.binded_list = null;
  }
}
