/*
 * Binds the text editor without commit. After the parent screen's views it looks up the counting
 * edit box, the counter label and the notice label by id, throwing IllegalStateException naming
 * the field for any that is absent. Fields bound before a failing lookup stay assigned, and reset
 * nulls the same three fields once the parent's are cleared.
 */
package com.alvivel.axt.activity.tools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.EditTextWithCountInput;

public class TextEditorWithoutCommitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.tools.TextEditorWithoutCommitActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to the counting edit box type, so the source's view with this id must be of that class
    // or a ClassCastException follows.
    target.edit = (EditTextWithCountInput) view;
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

  public static void reset(com.alvivel.axt.activity.tools.TextEditorWithoutCommitActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.edit = null;
    target.text_num = null;
    target.notice = null;
  }
}
