/*
 * Fills five display fields of a ClazzApplyJoinActivity, an icon and four text labels, from its
 * layout once the parent binding has run. unbind nulls them before the parent cleans up, and the
 * binding registers no listeners.
 */
package com.alvivel.axt.activity.clazzs.create;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzApplyJoinActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzApplyJoinActivity target;

  @UiThread
  public ClazzApplyJoinActivity_ViewBinding(ClazzApplyJoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzApplyJoinActivity_ViewBinding(final ClazzApplyJoinActivity target, View source) {
    super(target, source);

    this.target = target;

    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", ImageView.class);
    target.clazzStudentCount = Utils.findRequiredViewAsType(source, R.id.clazz_student_count, "field 'clazzStudentCount'", TextView.class);
    target.clazzTeachers = Utils.findRequiredViewAsType(source, R.id.clazz_teachers, "field 'clazzTeachers'", TextView.class);
    // clazzCourse is read from R.id.clazz_course and clazzdesc from R.id.clazz_descrep; the field
    // names do not match those ids.
    target.clazzCourse = Utils.findRequiredViewAsType(source, R.id.clazz_course, "field 'clazzCourse'", TextView.class);
    target.clazzdesc = Utils.findRequiredViewAsType(source, R.id.clazz_descrep, "field 'clazzdesc'", TextView.class);
  }

  @Override
  public void unbind() {
    ClazzApplyJoinActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIcon = null;
    target.clazzStudentCount = null;
    target.clazzTeachers = null;
    target.clazzCourse = null;
    target.clazzdesc = null;

    super.unbind();
  }
}
