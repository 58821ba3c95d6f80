/*
 * Attaches fourteen views of a ClazzInfoEditActivity's layout to the activity's fields: plain
 * layouts and labels plus three ViewDisplayInfoClickable rows. Lookup happens once in the
 * constructor, after the parent binding. unbind clears every field in the same order and then
 * defers to the parent. No click listeners are registered by this binding.
 */
package com.alvivel.axt.activity.clazzs.clazzinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class ClazzInfoEditActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzInfoEditActivity target;

  @UiThread
  public ClazzInfoEditActivity_ViewBinding(ClazzInfoEditActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzInfoEditActivity_ViewBinding(final ClazzInfoEditActivity target, View source) {
    super(target, source);

    this.target = target;

    // Field names do not always match ids: clazzIconLayout comes from R.id.clazz_info_icon_layout
    // and clazzNameAndIdLayout from R.id.clazz_info_name_and_id.
    target.clazzIconLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_icon_layout, "field 'clazzIconLayout'", LinearLayout.class);
    target.clazzIcon = Utils.findRequiredViewAsType(source, R.id.clazz_icon, "field 'clazzIcon'", ImageView.class);
    // Requesting ViewDisplayInfoClickable makes the lookup throw if the layout puts some other
    // view class at this id.
    target.clazzNameLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_name_layout, "field 'clazzNameLayout'", ViewDisplayInfoClickable.class);
    target.clazzTimeLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_time_layout, "field 'clazzTimeLayout'", ViewDisplayInfoClickable.class);
    target.clazzNameAndIdLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_name_and_id, "field 'clazzNameAndIdLayout'", LinearLayout.class);
    target.clazzCategoryLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_course_category_layout, "field 'clazzCategoryLayout'", LinearLayout.class);
    target.clazzType = Utils.findRequiredViewAsType(source, R.id.clazz_type, "field 'clazzType'", TextView.class);
    target.clazzCode = Utils.findRequiredViewAsType(source, R.id.clazz_code, "field 'clazzCode'", TextView.class);
    target.clazzArea = Utils.findRequiredViewAsType(source, R.id.clazz_area, "field 'clazzArea'", TextView.class);
    // clazzfirstCourse is read from R.id.clazz_course_category and clazzsecondCourse from
    // R.id.clazz_course; keep this pairing when changing either the fields or the ids.
    target.clazzfirstCourse = Utils.findRequiredViewAsType(source, R.id.clazz_course_category, "field 'clazzfirstCourse'", TextView.class);
    target.clazzsecondCourse = Utils.findRequiredViewAsType(source, R.id.clazz_course, "field 'clazzsecondCourse'", TextView.class);
    target.clazzStudentCount = Utils.findRequiredViewAsType(source, R.id.clazz_student_count, "field 'clazzStudentCount'", TextView.class);
    target.clazzStudentCountLayout = Utils.findRequiredViewAsType(source, R.id.clazz_student_count_layout, "field 'clazzStudentCountLayout'", LinearLayout.class);
    target.clazzDescLayout = Utils.findRequiredViewAsType(source, R.id.clazz_info_clazz_desc_layout, "field 'clazzDescLayout'", ViewDisplayInfoClickable.class);
  }

  @Override
  public void unbind() {
    ClazzInfoEditActivity target = this.target;
    // target is both the back-reference and the bound flag; a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzIconLayout = null;
    target.clazzIcon = null;
    target.clazzNameLayout = null;
    target.clazzTimeLayout = null;
    target.clazzNameAndIdLayout = null;
    target.clazzCategoryLayout = null;
    target.clazzType = null;
    target.clazzCode = null;
    target.clazzArea = null;
    target.clazzfirstCourse = null;
    target.clazzsecondCourse = null;
    target.clazzStudentCount = null;
    target.clazzStudentCountLayout = null;
    target.clazzDescLayout = null;

    // Parent release comes after this class's fields, mirroring construction where super ran
    // first.
    super.unbind();
  }
}
