package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ParentHomeworkPackagegroupOverview$$ViewInjector {
  /**
   * Required views are looked up in field order. The first missing id throws IllegalStateException
   * naming that field, and fields after it stay unset. Each found view is cast to its field type,
   * so a wrong widget class in the layout fails with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.ParentHomeworkPackagegroupOverview target, Object source) {
    View view;
    view = finder.findById(source, R.id.type_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362106' for field 'typeIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeIcon = (ImageView) view;
    view = finder.findById(source, R.id.package_group_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362107' for field 'packageGroupName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageGroupName = (TextView) view;
    view = finder.findById(source, R.id.unit_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362108' for field 'unitName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.unitName = (TextView) view;
    view = finder.findById(source, R.id.finish_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362125' for field 'finishRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishRate = (TextView) view;
    view = finder.findById(source, R.id.correct_rate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362126' for field 'correctRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.correctRate = (TextView) view;
    view = finder.findById(source, R.id.fan_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362738' for field 'likeView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The view with id fan_view must be a FanLayout or a subclass of it.
    target.likeView = (com.alvivel.axt.view.FanLayout) view;
  }

  /**
   * Clears all six bound fields. After this, any use of them by the overview throws
   * NullPointerException.
   */
  public static void reset(com.alvivel.axt.view.ParentHomeworkPackagegroupOverview target) {
    target.typeIcon = null;
    target.packageGroupName = null;
    target.unitName = null;
    target.finishRate = null;
    target.correctRate = null;
    target.likeView = null;
  }
}
