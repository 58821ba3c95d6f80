/*
 * Binds six views of the recharge-confirmation screen onto RechargeByCardConfirmActivity's fields
 * when it is constructed, and clears them in unbind. The parent binding runs first when binding
 * and last when unbinding, so inherited fields are set up before these and are torn down after
 * them.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ViewForVisaInfoWithIcon;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class RechargeByCardConfirmActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private RechargeByCardConfirmActivity target;

  @UiThread
  public RechargeByCardConfirmActivity_ViewBinding(RechargeByCardConfirmActivity target) {
    // The one-argument form looks views up under the window's decor view, so every id is searched
    // in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeByCardConfirmActivity_ViewBinding(RechargeByCardConfirmActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.roundAvatar = Utils.findRequiredViewAsType(source, R.id.round_avatar, "field 'roundAvatar'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.button_student_name, "field 'studentName'", ViewDisplayInfoClickableNoArrow.class);
    target.studentPid = Utils.findRequiredViewAsType(source, R.id.button_student_passwordId, "field 'studentPid'", ViewDisplayInfoClickableNoArrow.class);
    target.visaInfoWithIcon = Utils.findRequiredViewAsType(source, R.id.visa_info, "field 'visaInfoWithIcon'", ViewForVisaInfoWithIcon.class);
    target.rechargeDuration = Utils.findRequiredViewAsType(source, R.id.recharge_duration, "field 'rechargeDuration'", ViewDisplayInfoClickableNoArrow.class);
    target.btnConfirmRecharge = Utils.findRequiredViewAsType(source, R.id.btn_confirm_recharge, "field 'btnConfirmRecharge'", Button.class);
  }

  @Override
  public void unbind() {
    RechargeByCardConfirmActivity target = this.target;
    // Because target is set to null just below, a second unbind call fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundAvatar = null;
    target.studentName = null;
    target.studentPid = null;
    target.visaInfoWithIcon = null;
    target.rechargeDuration = null;
    target.btnConfirmRecharge = null;

    super.unbind();
  }
}
