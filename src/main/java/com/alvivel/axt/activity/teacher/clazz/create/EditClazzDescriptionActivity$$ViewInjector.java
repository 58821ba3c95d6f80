/*
 * Attaches the description-editing screen's views to an EditClazzDescriptionActivity after the
 * parent MainFrameActivity binding has run. inject assigns the counted edit text and the count
 * TextView to the target and routes clicks on the title bar's right layout to clickRightTitle. Any
 * missing view makes it throw IllegalStateException. reset clears the two fields after resetting
 * the parent.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.EditTextWithCountInput;

public class EditClazzDescriptionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditClazzDescriptionActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624257' for field 'editTextWithCountInput' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editTextWithCountInput = (EditTextWithCountInput) view;

    view = finder.findById(source, R.id.text_num);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624261' for field 'text_num' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.text_num = (TextView) view;

    // This title bar id is the same one the class-creation screen uses, but here it dispatches to
    // clickRightTitle.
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
   * Only the two view fields are nulled; the listener set on the title layout is left in place.
   */
  public static void reset(EditClazzDescriptionActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.editTextWithCountInput = null;
    target.text_num = null;
  }
}
