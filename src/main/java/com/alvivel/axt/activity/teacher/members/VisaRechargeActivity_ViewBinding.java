/*
 * Binds the recharge code input of VisaRechargeActivity on top of the MainFrameActivity binding,
 * and clears it on unbind before the parent binding clears its own fields.
 */
package com.alvivel.axt.activity.teacher.members;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewForInputText;

public class VisaRechargeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private VisaRechargeActivity target;

  @UiThread
  public VisaRechargeActivity_ViewBinding(VisaRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisaRechargeActivity_ViewBinding(VisaRechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if recharge_password is missing or is not a ViewForInputText.
    target.rechargePassword = Utils.findRequiredViewAsType(source, R.id.recharge_password, "field 'rechargePassword'", ViewForInputText.class);
  }

  @Override
  public void unbind() {
    VisaRechargeActivity target = this.target;
    // A repeated unbind throws here, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargePassword = null;

    super.unbind();
  }
}
