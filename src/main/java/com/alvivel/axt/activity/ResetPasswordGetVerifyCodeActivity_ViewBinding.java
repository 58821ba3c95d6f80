/*
 * Binds only two fields, the mobile number input and the ask-code button, into a
 * ResetPasswordGetVerifyCodeActivity, after the MainFrameActivity_ViewBinding parent binds. No
 * click listener is set here, so unbind only nulls the fields before the parent unbinds.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ResetPasswordGetVerifyCodeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ResetPasswordGetVerifyCodeActivity target;

  @UiThread
  public ResetPasswordGetVerifyCodeActivity_ViewBinding(ResetPasswordGetVerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordGetVerifyCodeActivity_ViewBinding(final ResetPasswordGetVerifyCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mobile_phone_number = Utils.findRequiredViewAsType(source, R.id.mobile_phone_number, "field 'mobile_phone_number'", EditText.class);
    // The button is bound as a field only. Any click handling for it is not set by this class.
    target.ask_verify_code = Utils.findRequiredViewAsType(source, R.id.ask_verify_code, "field 'ask_verify_code'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordGetVerifyCodeActivity target = this.target;
    // A second unbind throws, because target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile_phone_number = null;
    target.ask_verify_code = null;

    super.unbind();
  }
}
