/*
 * Binds two layouts of the student attendance screen to fields of EditStudentAttendanceActivity
 * and clears them again. The binding sets no listeners. unbind clears both fields and then calls
 * the parent's cleanup.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class EditStudentAttendanceActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private EditStudentAttendanceActivity target;

  @UiThread
  public EditStudentAttendanceActivity_ViewBinding(EditStudentAttendanceActivity target) {
    // Looks views up from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditStudentAttendanceActivity_ViewBinding(final EditStudentAttendanceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if either id is missing or is not a LinearLayout.
    target.attend_list = Utils.findRequiredViewAsType(source, R.id.attend_list, "field 'attend_list'", LinearLayout.class);
    target.no_student_icon_layout = Utils.findRequiredViewAsType(source, R.id.no_student_icon_layout, "field 'no_student_icon_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditStudentAttendanceActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attend_list = null;
    target.no_student_icon_layout = null;

    super.unbind();
  }
}
