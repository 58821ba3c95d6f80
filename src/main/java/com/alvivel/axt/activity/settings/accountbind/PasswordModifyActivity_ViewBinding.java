/*
 * Connects the four views that PasswordModifyActivity declares with @BindView to their layout ids.
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears the
 * fields again and can run only once.
 */
package com.alvivel.axt.activity.settings.accountbind;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewForInputText;

public class PasswordModifyActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private PasswordModifyActivity target;

  @UiThread
  public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target) {
    // Uses the activity window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordModifyActivity_ViewBinding(PasswordModifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewCurrentPassword = Utils.findRequiredViewAsType(source, R.id.current_password, "field 'viewCurrentPassword'", ViewForInputText.class);
    target.viewNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'viewNewPassword'", ViewForInputText.class);
    target.viewConfirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'viewConfirmPassword'", ViewForInputText.class);
    target.textOfChangePasswd = Utils.findRequiredViewAsType(source, R.id.text_of_change_passwd, "field 'textOfChangePasswd'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordModifyActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCurrentPassword = null;
    target.viewNewPassword = null;
    target.viewConfirmPassword = null;
    target.textOfChangePasswd = null;

    super.unbind();
  }
}
