/*
 * Connects a password-verification screen's widgets to its activity: the constructor looks up the
 * passport-id input, the password input and the next-step button by id in the given view tree,
 * stores them in the activity's fields and routes button clicks to verifyPassword, while unbind
 * reverses every assignment before handing off to the parent binding.
 */
package com.alvivel.axt.activity.parent.setting.child;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewForInputPassword;
import com.alvivel.axt.view.text.ViewForInputText;

public class VerifyStudentPasswordActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private VerifyStudentPasswordActivity target;

  private View nextStepView;

  @UiThread
  public VerifyStudentPasswordActivity_ViewBinding(VerifyStudentPasswordActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyStudentPasswordActivity_ViewBinding(final VerifyStudentPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPassportId = Utils.findRequiredViewAsType(source, R.id.passport_id, "field 'viewPassportId'", ViewForInputPassword.class);
    target.viewPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'viewPassword'", ViewForInputText.class);
    view = Utils.findRequiredView(source, R.id.next_step, "field 'next_step' and method 'verifyPassword'");
    target.next_step = Utils.castView(view, R.id.next_step, "field 'next_step'", Button.class);
    nextStepView = view;
    // The anonymous listener captures the final target parameter, not the field, so it keeps the
    // activity reachable until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyPassword(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyStudentPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPassportId = null;
    target.viewPassword = null;
    target.next_step = null;

    nextStepView.setOnClickListener(null);
    nextStepView = null;

    super.unbind();
  }
}

