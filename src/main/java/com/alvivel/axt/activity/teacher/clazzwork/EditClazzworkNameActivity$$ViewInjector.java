/*
 * Binds the history name list and the counted text input of an EditClazzworkNameActivity and
 * routes title-bar clicks to its clickRightTitle method. Parent bindings run first in both inject
 * and reset, and every lookup here is required, failing with IllegalStateException when absent.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.EditTextWithCountInput;

public class EditClazzworkNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditClazzworkNameActivity target, Object source) {
    // Parent fields are bound first, so a missing inherited view throws before either field here
    // is set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.history_clazzwork_name_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624260' for field 'historyNameList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.historyNameList = (ListView) view;
    // A missing history list throws before this lookup runs, leaving editText unassigned.
    view = finder.findById(source, R.id.edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'editText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editText = (EditTextWithCountInput) view;
    // The right title view is kept in no field; it is looked up only to attach the listener that
    // calls clickRightTitle with the clicked view.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'clickRightTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickRightTitle(p0);
        }
      });
  }

  /**
   * Clears parent fields, then the two fields assigned by inject; the title click listener stays
   * on its view.
   */
  public static void reset(EditClazzworkNameActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.historyNameList = null;
    target.editText = null;
  }
}
