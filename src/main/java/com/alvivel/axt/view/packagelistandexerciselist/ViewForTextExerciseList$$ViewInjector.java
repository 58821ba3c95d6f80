/*
 * Binds nine child views onto the fields of a ViewForTextExerciseList, and can clear those fields
 * again. inject looks up each view by resource id in a source object through a ButterKnife finder,
 * then stores it in the matching field. It checks the views one at a time and stops at the first
 * one that returns null, throwing an IllegalStateException that names the id and the field. Fields
 * bound before that point stay set, and later ones keep their previous values. reset nulls the
 * same nine fields.
 */
package com.alvivel.axt.view.packagelistandexerciselist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.view.comment.NewCommentLayoutView;

public class ViewForTextExerciseList$$ViewInjector {
  /**
   * One local View is reused for every lookup. Each result is cast to the field's declared type
   * (TextView, NewCommentLayoutView or LinearLayout), so if an id resolves to a view of another
   * class, inject fails with a ClassCastException rather than the IllegalStateException.
   */
  public static void inject(ButterKnife.Finder finder, final ViewForTextExerciseList target, Object source) {
    View view;
    view = finder.findById(source, R.id.package_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.package_name + "' for field 'packageName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageName = (TextView) view;
    view = finder.findById(source, R.id.comment_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.comment_layout + "' for field 'commentLayoutView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentLayoutView = (NewCommentLayoutView) view;
    view = finder.findById(source, R.id.text_exercise_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.text_exercise_list + "' for field 'textExerciseList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textExerciseList = (LinearLayout) view;
    view = finder.findById(source, R.id.text_notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.text_notice + "' for field 'textNotice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textNotice = (TextView) view;
    view = finder.findById(source, R.id.not_finished);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.not_finished + "' for field 'notFinished' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notFinished = (TextView) view;
    // The fill-line and margin-line fields take the found View without a cast, so any view class
    // under these ids is accepted.
    view = finder.findById(source, R.id.fill_line_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.fill_line_1 + "' for field 'fillLine1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fillLine1 = view;
    view = finder.findById(source, R.id.fill_line_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.fill_line_2 + "' for field 'fillLine2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.fillLine2 = view;
    view = finder.findById(source, R.id.margin_left_line_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.margin_left_line_1 + "' for field 'marginLeftLine1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.marginLeftLine1 = view;
    view = finder.findById(source, R.id.margin_left_line_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.margin_left_line_2 + "' for field 'marginLeftLine2' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.marginLeftLine2 = view;
  }

  /**
   * Nulls exactly the fields that inject assigns. It does no lookup and leaves the views
   * themselves unchanged.
   */
  public static void reset(ViewForTextExerciseList target) {
    target.packageName = null;
    target.commentLayoutView = null;
    target.textExerciseList = null;
    target.textNotice = null;
    target.notFinished = null;
    target.fillLine1 = null;
    target.fillLine2 = null;
    target.marginLeftLine1 = null;
    target.marginLeftLine2 = null;
  }
}
