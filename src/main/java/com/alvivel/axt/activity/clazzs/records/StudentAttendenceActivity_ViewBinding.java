/*
 * Binds the attendance screen's student list and its no-student placeholder onto the activity's
 * fields, after the base binding has bound the shared frame views, and clears them again on
 * unbind.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class StudentAttendenceActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private StudentAttendenceActivity target;

  @UiThread
  public StudentAttendenceActivity_ViewBinding(StudentAttendenceActivity target) {
    // Looks views up in the window's decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentAttendenceActivity_ViewBinding(final StudentAttendenceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.record_student_list = Utils.findRequiredViewAsType(source, R.id.record_student_list, "field 'record_student_list'", ListView.class);
    target.no_student_icon_layout = Utils.findRequiredViewAsType(source, R.id.no_student_icon_layout, "field 'no_student_icon_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentAttendenceActivity target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.record_student_list = null;
    target.no_student_icon_layout = null;

    super.unbind();
  }
}
