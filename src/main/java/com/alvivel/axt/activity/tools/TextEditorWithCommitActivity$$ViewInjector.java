/*
 * Binds the commit-style text editor's views. After the parent screen's bindings it looks up the
 * edit box, the notice label and the counter label by id, casting each to its field's type. Any id
 * absent from the source aborts with IllegalStateException naming the field, while fields assigned
 * before that point keep their views.
 */
package com.alvivel.axt.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TextEditorWithCommitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.tools.TextEditorWithCommitActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A plain EditText here, unlike the counting edit box the other editors bind under the same
    // id.
    target.edit = (EditText) view;
    view = finder.findById(source, R.id.notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624278' for field 'notice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notice = (TextView) view;
    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624261' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_num = (TextView) view;
  }

  public static void reset(com.alvivel.axt.activity.tools.TextEditorWithCommitActivity target) {
    // Parent fields are reset first, mirroring the order in inject.
    MainFrameActivity$$ViewInjector.reset(target);
    target.edit = null;
    target.notice = null;
    target.text_num = null;
  }
}
