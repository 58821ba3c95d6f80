package com.alvivel.axt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class StudentHomeworkPackageDetailView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.StudentHomeworkPackageDetailView target, Object source) {
    View view;
    // A missing id throws IllegalStateException before any later field is set. A layout without
    // one of these ids fails at inject time, not at first use.
    view = finder.findById(source, R.id.finishrate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362819' for field 'finishRate' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The layout's widget must be of the field's type, or this cast throws ClassCastException.
    target.finishRate = (ProgressBar) view;
    view = finder.findById(source, R.id.icon_left);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362116' for field 'left' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.left = (ImageView) view;
    view = finder.findById(source, R.id.icon_right);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362118' for field 'right' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.right = (ImageView) view;
    view = finder.findById(source, R.id.arrow_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362127' for field 'arrowImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.arrowImage = (ImageView) view;
    view = finder.findById(source, R.id.homework_packagegroup_guiedview_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362737' for field 'contentGuideView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.contentGuideView = (LinearLayout) view;
    view = finder.findById(source, R.id.homework_packagegroup_overview_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362818' for field 'overviewLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.overviewLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.homework_packagegroup_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362820' for field 'expendLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.expendLayout = (LinearLayout) view;
  }

  /**
   * Clears every bound field. Any use of them after this throws NullPointerException.
   */
  public static void reset(com.alvivel.axt.view.StudentHomeworkPackageDetailView target) {
    target.finishRate = null;
    target.left = null;
    target.right = null;
    target.arrowImage = null;
    target.contentGuideView = null;
    target.overviewLayout = null;
    target.expendLayout = null;
  }
}
