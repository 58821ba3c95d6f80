package com.alvivel.axt.activity.settings.baseinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

/**
 * Binds edit, notice and text_num by id after the base views. A missing view throws
 * IllegalStateException naming the field.
 */
public class TextEditorWithCommitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextEditorWithCommitActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362375' for field 'edit' was not found. If this view is optional add '@Optional' annotation."); }
    target.edit = (EditText) view;
    view = finder.findById(source, R.id.notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362376' for field 'notice' was not found. If this view is optional add '@Optional' annotation."); }
    target.notice = (TextView) view;
    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362377' for field 'text_num' was not found. If this view is optional add '@Optional' annotation."); }
    target.text_num = (TextView) view;
  }

  /**
   * Nulls the same three fields after the parent's, so views are not held after reset.
   */
  public static void reset(TextEditorWithCommitActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.edit = null;
    target.notice = null;
    target.text_num = null;
  }
}
