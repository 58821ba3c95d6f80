package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * Binds the activity's annotated view fields to views in the inflated layout. It runs through
 * ButterKnife.inject(this) after setContentView. clazzName, clazzTime and clazzdesc are not bound
 * here; initTextView takes them from their row views.
 */
@SuppressWarnings("ALL")
public class ClazzInfoEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoEditActivity target, Object source) {
    // Fields declared in the superclass are bound first, then this class's own fields.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Every field below is required. A missing id throws IllegalStateException from inject, which
    // aborts onCreate. The exception message names the field so the layout can be checked.
    view = finder.findById(source, R.id.clazz_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361905' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIcon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.clazz_type);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362414' for field 'clazzType' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzType = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361958' for field 'clazzCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCode = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_area);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362415' for field 'clazzArea' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzArea = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_course_category);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362422' for field 'clazzfirstCourse' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzfirstCourse = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_course);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361908' for field 'clazzsecondCourse' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzsecondCourse = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_student_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361906' for field 'clazzStudentCount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzStudentCount = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_student_count_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362416' for field 'clazzStudentCountLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzStudentCountLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_icon_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362417' for field 'clazzIconLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIconLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_course_category_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362421' for field 'clazzCategoryLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCategoryLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_name_and_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361956' for field 'clazzNameAndIdLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzNameAndIdLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_info_time_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362420' for field 'clazzTimeLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The casts require these ids to be ViewDisplayInfoClickable views in the layout; any other
    // view type fails with ClassCastException.
    target.clazzTimeLayout = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view = finder.findById(source, R.id.clazz_info_name_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362419' for field 'clazzNameLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzNameLayout = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view = finder.findById(source, R.id.clazz_info_clazz_desc_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362424' for field 'clazzDescLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzDescLayout = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
  }

  /**
   * Clears the superclass bindings first, then nulls each field bound above. Fields set elsewhere,
   * such as the text views from initTextView, keep their references.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.clazzinfo.ClazzInfoEditActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.clazzIcon = null;
    target.clazzType = null;
    target.clazzCode = null;
    target.clazzArea = null;
    target.clazzfirstCourse = null;
    target.clazzsecondCourse = null;
    target.clazzStudentCount = null;
    target.clazzStudentCountLayout = null;
    target.clazzIconLayout = null;
    target.clazzCategoryLayout = null;
    target.clazzNameAndIdLayout = null;
    target.clazzTimeLayout = null;
    target.clazzNameLayout = null;
    target.clazzDescLayout = null;
  }
}
