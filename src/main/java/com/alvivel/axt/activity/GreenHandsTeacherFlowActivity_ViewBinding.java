/*
 * Binds the teacher registration screen's views (avatar layout and image, area, address, teacher
 * area and finish button) to the activity's fields after the superclass binding. unbind clears
 * them before unbinding the superclass.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.RightGrayArrowLinearLayout;
import com.alvivel.axt.view.text.TextPreferenceView;

public class GreenHandsTeacherFlowActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private GreenHandsTeacherFlowActivity target;

  @UiThread
  public GreenHandsTeacherFlowActivity_ViewBinding(GreenHandsTeacherFlowActivity target) {
    // The decor view as root makes the whole window searchable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenHandsTeacherFlowActivity_ViewBinding(final GreenHandsTeacherFlowActivity target, View source) {
    // Must run first so the base fields exist before this binding adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or of the wrong view type, naming the field in the
    // message.
    target.user_avater = Utils.findRequiredViewAsType(source, R.id.regiter_user_avater_layout, "field 'user_avater'", RightGrayArrowLinearLayout.class);
    target.user_avater_image = Utils.findRequiredViewAsType(source, R.id.register_user_avater_image, "field 'user_avater_image'", ImageView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", LinearLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextPreferenceView.class);
    target.teacher_area = Utils.findRequiredViewAsType(source, R.id.teacher_area, "field 'teacher_area'", TextView.class);
    target.finish_btn = Utils.findRequiredViewAsType(source, R.id.register_greedhands_finish_btn, "field 'finish_btn'", Button.class);
  }

  @Override
  public void unbind() {
    GreenHandsTeacherFlowActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_avater = null;
    target.user_avater_image = null;
    target.area = null;
    target.address = null;
    target.teacher_area = null;
    target.finish_btn = null;

    // The base class is unbound after this class's fields are cleared.
    super.unbind();
  }
}
