/*
 * Binds a FeedbackActivity's text input, its counter label and the right title area to the layout
 * found through the Finder. The MainFrameActivity bindings run first, and any missing id throws
 * IllegalStateException. reset nulls the two stored fields after clearing the shared ones.
 */
package com.alvivel.axt.activity.base.about;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.base.about.FeedbackActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.edit = (EditText) view;
    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624261' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_num = (TextView) view;
    // The right title layout is only given a listener that calls clickRightTitle, so no field
    // holds it and reset leaves it alone.
    view = finder.findById(source, R.id.lib_title_right_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'clickRightTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickRightTitle(p0);
        }
      });
  }

  /**
   * The click listener on the title layout stays attached after reset.
   */
  public static void reset(com.alvivel.axt.activity.base.about.FeedbackActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.edit = null;
    target.text_num = null;
  }
}
