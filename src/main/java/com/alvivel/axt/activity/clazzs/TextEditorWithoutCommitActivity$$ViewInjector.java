package com.alvivel.axt.activity.clazzs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TextEditorWithoutCommitActivity$$ViewInjector {
  /**
   * Binds the parent's views, then three views. A missing one throws and names its field. No
   * listeners are attached.
   */
  public static void inject(ButterKnife.Finder finder, TextEditorWithoutCommitActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131362375);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362375' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit = (EditText) view;
    view = finder.findById(source, 2131362377);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362377' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_num = (TextView) view;
    view = finder.findById(source, 2131362376);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362376' for field 'notice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.notice = (TextView) view;
  }

  /**
   * Parent bindings are reset first, then the three view references are cleared.
   */
  public static void reset(TextEditorWithoutCommitActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.edit = null;
    target.text_num = null;
    target.notice = null;
  }
}
