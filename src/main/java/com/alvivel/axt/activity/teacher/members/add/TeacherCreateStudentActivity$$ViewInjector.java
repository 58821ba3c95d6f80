/*
 * Attaches the create-student screen's views to fields on its activity and routes the create
 * button's clicks to confirm. inject first runs the MainFrameActivity binding, then looks up each
 * view by resource id through the finder on source. Any view that is absent stops binding with an
 * IllegalStateException, and each view found is cast to its field's type. reset clears the same
 * fields after the parent reset, and inject has to run before the activity reads them.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TeacherCreateStudentActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.add.TeacherCreateStudentActivity target, Object source) {
    // Binding the inherited fields first means a failure there throws before any of this screen's
    // fields are set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.mobile_phone);
    // A failed check here leaves this field and every field after it unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624559" + "' for field 'mobilePhoneTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mobilePhoneTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.chinese_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624176" + "' for field 'chineseNameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // If the view under this id is not a ViewForInputText, the cast throws ClassCastException
    // instead of the IllegalStateException used for missing views.
    target.chineseNameEditText = (com.alvivel.axt.view.text.ViewForInputText) view;
    view = finder.findById(source, R.id.english_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624175" + "' for field 'englishNameEditText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.englishNameEditText = (com.alvivel.axt.view.text.ViewForInputText) view;
    view = finder.findById(source, R.id.create_student_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624560" + "' for field 'inviteButton' and method 'confirm' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.inviteButton = (android.widget.Button) view;
    // The listener holds the final target, so each click calls confirm on that same activity and
    // passes it the clicked view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View view) {
          target.confirm(view);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.teacher.members.add.TeacherCreateStudentActivity target) {
    // The parent fields are cleared first, then this screen's four fields are nulled.
    MainFrameActivity$$ViewInjector.reset(target);
    target.mobilePhoneTextView = null;
    target.chineseNameEditText = null;
    target.englishNameEditText = null;
    target.inviteButton = null;
  }
}
