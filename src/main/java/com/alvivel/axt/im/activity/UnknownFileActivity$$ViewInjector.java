/*
 * Binds the file-name TextView and the open-with-other-app Button of UnknownFileActivity on top of
 * the MainFrameActivity bindings. It routes the button's click to the activity's no-argument
 * onClick. Both views are required: a missing one throws IllegalStateException partway through,
 * leaving earlier fields set. reset clears the parent fields, then these two.
 */
package com.alvivel.axt.im.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class UnknownFileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UnknownFileActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.file_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624573' for field 'mFileNameTV' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mFileNameTV = (TextView) view;
    view = finder.findById(source, R.id.open_with_other_app);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624574' for field 'mOpenWithOtherApp' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOpenWithOtherApp = (Button) view;
    // The listener goes on the same object just stored in mOpenWithOtherApp, and the clicked view
    // argument is dropped.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Nulling the fields does not detach the button's click listener, which still refers to target.
   */
  public static void reset(UnknownFileActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.mFileNameTV = null;
    target.mOpenWithOtherApp = null;
  }
}
