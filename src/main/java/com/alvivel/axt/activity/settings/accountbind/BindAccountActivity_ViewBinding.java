/*
 * Binds the account-binding screen: the bound-number layout, phone number text and bind button are
 * stored in the activity, and the password-modify row is stored too and set to call passwordModify
 * with the tapped view. unbind clears all four fields, detaches the row's listener and then calls
 * the parent's unbind.
 */
package com.alvivel.axt.activity.settings.accountbind;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class BindAccountActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BindAccountActivity target;

  private View viewPasswordModify;

  @UiThread
  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Field and id differ in name: number_bind comes from R.id.account_bind.
    target.number_bind = Utils.findRequiredViewAsType(source, R.id.account_bind, "field 'number_bind'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.password_modify, "field 'password_modify' and method 'passwordModify'");
    target.password_modify = Utils.castView(view, R.id.password_modify, "field 'password_modify'", ViewDisplayInfoClickable.class);
    // Kept here so the listener can still be removed after unbind nulls the activity's
    // password_modify field.
    viewPasswordModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordModify(p0);
      }
    });
    target.phone_number = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone_number'", TextView.class);
    // The bind button is stored only; no click handler is attached to it in this binding.
    target.button_bind = Utils.findRequiredViewAsType(source, R.id.button_bind, "field 'button_bind'", Button.class);
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number_bind = null;
    target.password_modify = null;
    target.phone_number = null;
    target.button_bind = null;

    viewPasswordModify.setOnClickListener(null);
    viewPasswordModify = null;

    super.unbind();
  }
}
