/*
 * Connects ClazzTeacherInfoActivity's avatar, name and phone fields to views in its layout, after
 * the MainFrameActivity binding has bound its own views. Each required view must exist with the
 * expected type. unbind nulls the three fields and then calls the parent unbind, and it may only
 * run once.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class ClazzTeacherInfoActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzTeacherInfoActivity target;

  @UiThread
  public ClazzTeacherInfoActivity_ViewBinding(ClazzTeacherInfoActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzTeacherInfoActivity_ViewBinding(ClazzTeacherInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.roundAvatar = Utils.findRequiredViewAsType(source, R.id.round_avatar, "field 'roundAvatar'", ImageView.class);
    target.buttonTeacherName = Utils.findRequiredViewAsType(source, R.id.button_teacher_name, "field 'buttonTeacherName'", ViewDisplayInfoClickableNoArrow.class);
    target.buttonTeacherPhone = Utils.findRequiredViewAsType(source, R.id.button_teacher_phone, "field 'buttonTeacherPhone'", ViewDisplayInfoClickableNoArrow.class);
  }

  @Override
  public void unbind() {
    ClazzTeacherInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently working on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundAvatar = null;
    target.buttonTeacherName = null;
    target.buttonTeacherPhone = null;

    super.unbind();
  }
}
