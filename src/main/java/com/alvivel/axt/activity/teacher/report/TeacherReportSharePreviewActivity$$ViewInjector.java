/*
 * Binds the share preview screen's edit field, counter text and notice text by resource id on top
 * of the parent frame's bindings, failing fast when any of them is absent. reset undoes the same
 * bindings in matching order.
 */
package com.alvivel.axt.activity.teacher.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

// Generated code from Butter Knife. Do not modify!
public class TeacherReportSharePreviewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherReportSharePreviewActivity target, Object source) {
    // Parent bindings run first so the inherited fields are set before this class's own fields.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.edit);
    // A missing required view throws instead of leaving the field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit = (EditText) view;
    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624261' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_num = (TextView) view;
    view = finder.findById(source, R.id.notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624278' for field 'notice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notice = (TextView) view;
  }

  public static void reset(TeacherReportSharePreviewActivity target) {
    // Clears the inherited fields too, then nulls this class's three view fields.
    MainFrameActivity$$ViewInjector.reset(target);
    target.edit = null;
    target.text_num = null;
    target.notice = null;
  }
}
