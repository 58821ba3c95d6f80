package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/**
 * All four child comment views are required in the inflated layout; a missing one makes inject
 * throw IllegalStateException.
 */
public class CommentLayoutView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.view.CommentLayoutView target, Object source) {
    View view;
    view = finder.findById(source, R.id.teacher_clazz_work_comment_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362436' for field 'commentViewForTeacherClazzWork' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentViewForTeacherClazzWork = (com.alvivel.axt.view.CommentViewForTeacherClazzWork) view;
    view = finder.findById(source, R.id.parent_clazz_work_comment_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362437' for field 'commentViewForParentClazzWork' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentViewForParentClazzWork = (com.alvivel.axt.view.CommentViewForParentClazzWork) view;
    view = finder.findById(source, R.id.clazz_record_comment_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362438' for field 'commentViewForClazzRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentViewForClazzRecord = (com.alvivel.axt.view.CommentViewForClazzRecord) view;
    view = finder.findById(source, R.id.teacher_package_comment_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362439' for field 'commentViewForTeacherPackage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentViewForTeacherPackage = (com.alvivel.axt.view.CommentViewForTeacherPackage) view;
  }

  /**
   * Clears the four child references so the container no longer points at its views.
   */
  public static void reset(com.alvivel.axt.view.CommentLayoutView target) {
    target.commentViewForTeacherClazzWork = null;
    target.commentViewForParentClazzWork = null;
    target.commentViewForClazzRecord = null;
    target.commentViewForTeacherPackage = null;
  }
}
