/*
 * Binds the phone-login screen's views and its forgot-password click into a LoginByPhoneActivity,
 * on top of what MainFrameActivity_ViewBinding binds. The constructor looks up each required view
 * by id under the source view and stores it in the activity's fields. unbind undoes this: it
 * clears the fields, detaches the one listener, then lets the parent unbind. Each instance can be
 * unbound only once.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class LoginByPhoneActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private LoginByPhoneActivity target;

  private View viewForgetPassword;

  @UiThread
  public LoginByPhoneActivity_ViewBinding(LoginByPhoneActivity target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPhoneActivity_ViewBinding(final LoginByPhoneActivity target, View source) {
    // The parent binds its own views first, so those fields are already set when this class's
    // lookups run.
    super(target, source);

    this.target = target;

    View view;
    target.phone_no = Utils.findRequiredViewAsType(source, R.id.phone_no, "field 'phone_no'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // findRequiredView throws if the id is missing, and the description text goes into that
    // exception's message.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forget_password' and method 'forgetPassword'");
    target.forget_password = Utils.castView(view, R.id.forget_password, "field 'forget_password'", TextView.class);
    // The view is kept here so unbind can detach the listener after the activity's field has been
    // nulled.
    viewForgetPassword = view;
    // DebouncingOnClickListener passes a click to doClick only when no other debounced click has
    // just fired, which blocks fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword(p0);
      }
    });
    target.login_by_phone_layout = Utils.findRequiredViewAsType(source, R.id.login_by_phone_layout, "field 'login_by_phone_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginByPhoneActivity target = this.target;
    // target is nulled on the first call, so a second unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_no = null;
    target.password = null;
    target.forget_password = null;
    target.login_by_phone_layout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;

    super.unbind();
  }
}
