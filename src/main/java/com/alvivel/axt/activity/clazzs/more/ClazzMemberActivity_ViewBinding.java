/*
 * Binds the teacher and student grids of the class member screen into the activity. Unbind nulls
 * both and then calls the base unbind.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.MyGridView;

public class ClazzMemberActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzMemberActivity target;

  @UiThread
  public ClazzMemberActivity_ViewBinding(ClazzMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzMemberActivity_ViewBinding(final ClazzMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // The field names end in _layout, but they are filled from ids ending in _gridlayout. Both
    // views must be MyGridView.
    target.clazz_member_teacher_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_teacher_gridlayout, "field 'clazz_member_teacher_layout'", MyGridView.class);
    target.clazz_member_student_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_student_gridlayout, "field 'clazz_member_student_layout'", MyGridView.class);
  }

  @Override
  public void unbind() {
    ClazzMemberActivity target = this.target;
    // The first unbind clears target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazz_member_teacher_layout = null;
    target.clazz_member_student_layout = null;

    super.unbind();
  }
}
