/*
 * Binds and releases the attendance list and the empty-state layout of a
 * TeacherClazzRecordAttendanceActivity, after the parent binding has handled the shared frame
 * views.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TeacherClazzRecordAttendanceActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherClazzRecordAttendanceActivity target;

  @UiThread
  public TeacherClazzRecordAttendanceActivity_ViewBinding(TeacherClazzRecordAttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherClazzRecordAttendanceActivity_ViewBinding(TeacherClazzRecordAttendanceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is missing or the view is not a LinearLayout, so the activity's
    // layout must contain both.
    target.attend_list = Utils.findRequiredViewAsType(source, R.id.attend_list, "field 'attend_list'", LinearLayout.class);
    target.no_student_icon_layout = Utils.findRequiredViewAsType(source, R.id.no_student_icon_layout, "field 'no_student_icon_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherClazzRecordAttendanceActivity target = this.target;
    // A second unbind fails here rather than clearing fields of a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attend_list = null;
    target.no_student_icon_layout = null;

    // The parent's views are released after this class's two fields.
    super.unbind();
  }
}
