/*
 * Binds the edit activity's views from a source by id: first the parent screen's views, then the
 * counting edit box and the counter label. It fails fast when either view is absent, and reset
 * clears the same fields in the same parent-first order.
 */
package com.alvivel.axt.activity.tools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.EditTextWithCountInput;

public class BaseEditTextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.tools.BaseEditTextActivity target, Object source) {
    // Parent bindings run first, so inherited view fields are set before this class's own.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.edit);
    // A missing required view stops binding with an IllegalStateException instead of leaving the
    // field null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit = (EditTextWithCountInput) view;
    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624261' for field 'textNum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textNum = (TextView) view;
  }

  public static void reset(com.alvivel.axt.activity.tools.BaseEditTextActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.edit = null;
    target.textNum = null;
  }
}
