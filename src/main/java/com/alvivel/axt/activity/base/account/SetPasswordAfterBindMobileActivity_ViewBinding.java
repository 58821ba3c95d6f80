/*
 * Wires the activity's password field and button to views found under a given root, after the
 * superclass binds its own views, and routes button clicks to clickToSetPsw through a debouncing
 * listener. unbind undoes this, clearing this class's fields and listener before delegating
 * upward. A second unbind throws because target is already null.
 */
package com.alvivel.axt.activity.base.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;

public class SetPasswordAfterBindMobileActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private SetPasswordAfterBindMobileActivity target;

  private View setPasswordButtonView;

  @UiThread
  public SetPasswordAfterBindMobileActivity_ViewBinding(SetPasswordAfterBindMobileActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordAfterBindMobileActivity_ViewBinding(final SetPasswordAfterBindMobileActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'passwordEditText'", EditTextForPasswordWithEyes.class);
    // Fails with the given description if the layout lacks this id, naming both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.set_password_button, "field 'setPasswordButton' and method 'clickToSetPsw'");
    target.setPasswordButton = Utils.castView(view, R.id.set_password_button, "field 'setPasswordButton'", Button.class);
    // Kept so unbind can still remove the click listener after the target's field is cleared.
    setPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickToSetPsw(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordAfterBindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordEditText = null;
    target.setPasswordButton = null;

    setPasswordButtonView.setOnClickListener(null);
    setPasswordButtonView = null;

    super.unbind();
  }
}
