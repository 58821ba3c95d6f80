package com.alvivel.axt.activity.parent.child.clazz;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzNameCardActivity$$ViewInjector {
  /**
   * childNameText is required, so a layout without name_card_name throws. reset clears it after
   * the parent reset.
   */
  public static void inject(ButterKnife.Finder finder, final ClazzNameCardActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.name_card_name);
    if (view != null) {
      target.childNameText = (ViewDisplayInfoClickableNoArrow) view;
    } else {
      throw new IllegalStateException("Required view with id '2131362242' for field 'childNameText' was not found. If this view is optional add '@Optional' annotation.");
    }
  }
  public static void reset(ClazzNameCardActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.childNameText = null;
  }
}
