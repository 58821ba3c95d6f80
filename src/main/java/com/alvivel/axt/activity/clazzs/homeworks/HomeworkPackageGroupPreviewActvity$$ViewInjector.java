package com.alvivel.axt.activity.clazzs.homeworks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class HomeworkPackageGroupPreviewActvity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageGroupPreviewActvity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.type_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362106' for field 'typeIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.typeIcon = (ImageView) view;
    view = finder.findById(source, R.id.unit_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362108' for field 'unitname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.unitname = (TextView) view;
    view = finder.findById(source, R.id.course_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362183' for field 'courseName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.courseName = (TextView) view;
    view = finder.findById(source, R.id.homework_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362184' for field 'homeworkTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeworkTime = (TextView) view;
    view = finder.findById(source, R.id.package_layout);
    // package_layout is also required, so a layout without the row container fails at inject time.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361842' for field 'packageLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageLayout = (LinearLayout) view;
  }

  /**
   * Clears the parent's fields, then nulls the five views bound in inject.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.homeworks.HomeworkPackageGroupPreviewActvity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.typeIcon = null;
    target.unitname = null;
    target.courseName = null;
    target.homeworkTime = null;
    target.packageLayout = null;
  }
}
