/*
 * Binds NewPasswordModifyActivity's three ViewForInputText fields and its hint TextView to views
 * found by id, after MainFrameActivity_ViewBinding has bound the parent's fields. unbind clears
 * this class's fields first and then calls the parent's unbind, so both levels are released.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.text.ViewForInputText;

public class NewPasswordModifyActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private NewPasswordModifyActivity target;

  @UiThread
  public NewPasswordModifyActivity_ViewBinding(NewPasswordModifyActivity target) {
    // With no source view given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPasswordModifyActivity_ViewBinding(NewPasswordModifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail, and the quoted field name
    // appears in the failure message.
    target.viewCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'viewCurrentPassword'", ViewForInputText.class);
    target.viewNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'viewNewPassword'", ViewForInputText.class);
    target.viewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'viewConfirmPassword'", ViewForInputText.class);
    target.textOfChangePasswd = Utils.findRequiredViewAsType(source, R.id.text_of_change_passwd, "field 'textOfChangePasswd'", TextView.class);
  }

  @Override
  public void unbind() {
    NewPasswordModifyActivity target = this.target;
    // A second unbind is an error; target is set to null before the fields are cleared so that
    // this check holds on later calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCurrentPassword = null;
    target.viewNewPassword = null;
    target.viewConfirmPassword = null;
    target.textOfChangePasswd = null;

    super.unbind();
  }
}
