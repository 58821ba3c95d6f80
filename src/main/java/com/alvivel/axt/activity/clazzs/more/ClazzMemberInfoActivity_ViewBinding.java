/*
 * Binds ten views of the class member detail screen into the activity's fields: two layouts, two
 * images, two text views and four info rows. The base binding runs first. Unbind clears the
 * activity reference, nulls all ten fields, and then runs the base unbind.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzMemberInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzMemberInfoActivity target;

  @UiThread
  public ClazzMemberInfoActivity_ViewBinding(ClazzMemberInfoActivity target) {
    // The decor view is the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzMemberInfoActivity_ViewBinding(final ClazzMemberInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // The teacher and student layouts are bound from separate ids, and both must be LinearLayouts.
    target.clazz_member_teacher_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_teacher_layout, "field 'clazz_member_teacher_layout'", LinearLayout.class);
    target.clazz_member_student_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_student_layout, "field 'clazz_member_student_layout'", LinearLayout.class);
    // The member's icon and gender are both bound as ImageViews, so each id must hold that type.
    target.clazz_member_icon = Utils.findRequiredViewAsType(source, R.id.clazz_member_icon, "field 'clazz_member_icon'", ImageView.class);
    target.clazz_member_gender = Utils.findRequiredViewAsType(source, R.id.clazz_member_gender, "field 'clazz_member_gender'", ImageView.class);
    target.clazz_member_name = Utils.findRequiredViewAsType(source, R.id.clazz_member_name, "field 'clazz_member_name'", TextView.class);
    target.clazz_member_age = Utils.findRequiredViewAsType(source, R.id.clazz_member_age, "field 'clazz_member_age'", TextView.class);
    // The four info rows must all be ViewDisplayInfoClickableNoArrow in the layout, or binding
    // throws.
    target.clazz_member_info_phone_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_info_phone_layout, "field 'clazz_member_info_phone_layout'", ViewDisplayInfoClickableNoArrow.class);
    target.clazz_member_info_email_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_info_email_layout, "field 'clazz_member_info_email_layout'", ViewDisplayInfoClickableNoArrow.class);
    target.clazz_member_info_note_layout = Utils.findRequiredViewAsType(source, R.id.clazz_member_info_note_layout, "field 'clazz_member_info_note_layout'", ViewDisplayInfoClickableNoArrow.class);
    // This is the only field whose name starts with student_ rather than clazz_. It is used as it
    // stands.
    target.student_member_info_alo_num_layout = Utils.findRequiredViewAsType(source, R.id.student_member_info_alo_num_layout, "field 'student_member_info_alo_num_layout'", ViewDisplayInfoClickableNoArrow.class);
  }

  @Override
  public void unbind() {
    ClazzMemberInfoActivity target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazz_member_teacher_layout = null;
    target.clazz_member_student_layout = null;
    target.clazz_member_icon = null;
    target.clazz_member_gender = null;
    target.clazz_member_name = null;
    target.clazz_member_age = null;
    target.clazz_member_info_phone_layout = null;
    target.clazz_member_info_email_layout = null;
    target.clazz_member_info_note_layout = null;
    target.student_member_info_alo_num_layout = null;

    // The base unbind runs after the ten fields are cleared.
    super.unbind();
  }
}
