/*
 * Wires two click handlers on a draft record screen on top of the bindings done for the
 * create-record screen. Inject first runs the parent injector, then looks up the delete and
 * evaluate views through the finder and forwards each click to the target's matching method.
 */
package com.alvivel.axt.activity.teacher.record;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TeacherRecordDraftActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.record.TeacherRecordDraftActivity target, Object source) {
    // Parent bindings run first, so everything shared with the create-record screen is set up
    // before the draft-only handlers.
    TeacherCreateRecordActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.delete_record);
    // A missing view throws at once instead of leaving the click unbound.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.delete_record + "' for method 'deleteRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.deleteRecord();
        }
      });
    // The same local is reused for each lookup, since each listener holds the target, not the
    // view.
    view = finder.findById(source, R.id.evaluate);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.evaluate + "' for method 'setStudentEvaluate' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setStudentEvaluate();
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.teacher.record.TeacherRecordDraftActivity target) {
    // Only the parent reset is called, because this class keeps no view fields of its own.
    TeacherCreateRecordActivity$$ViewInjector.reset(target);
  }
}
