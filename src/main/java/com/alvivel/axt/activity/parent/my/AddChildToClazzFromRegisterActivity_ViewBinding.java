/*
 * Binds AddChildToClazzFromRegisterActivity's code field, help text, Next button and QR area to
 * its fields. Taps on Next go to goToClazzDetail and taps on the QR area go to setQrCodeLayout.
 * unbind releases all four fields. Each clickable view is also kept in a field of its own so that
 * unbind can detach its listener.
 */
package com.alvivel.axt.activity.parent.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class AddChildToClazzFromRegisterActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private AddChildToClazzFromRegisterActivity target;

  private View nextStepView;
  private View qrCodeLayoutView;

  @UiThread
  public AddChildToClazzFromRegisterActivity_ViewBinding(AddChildToClazzFromRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddChildToClazzFromRegisterActivity_ViewBinding(final AddChildToClazzFromRegisterActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.clazzCodeEditText = Utils.findRequiredViewAsType(source, R.id.clazz_code_edit_text, "field 'clazzCodeEditText'", EditText.class);
    target.whatIsClazzCode = Utils.findRequiredViewAsType(source, R.id.what_is_clazz_code, "field 'whatIsClazzCode'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and the description names both, so
    // an error for a missing id points to both uses.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'nextStep' and method 'goToClazzDetail'");
    // castView checks that the found view really is a Button before storing it.
    target.nextStep = Utils.castView(view, R.id.next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that goToClazzDetail can apply its own repeat-click
        // guard.
        target.goToClazzDetail(p0);
      }
    });
    // Same pattern as Next: one lookup, a checked cast to LinearLayout, and a stored reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.qr_code_layout, "field 'qrCodeLayout' and method 'setQrCodeLayout'");
    target.qrCodeLayout = Utils.castView(view, R.id.qr_code_layout, "field 'qrCodeLayout'", LinearLayout.class);
    qrCodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setQrCodeLayout();
      }
    });
  }

  @Override
  public void unbind() {
    AddChildToClazzFromRegisterActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's four bound fields before it detaches the listeners.
    target.clazzCodeEditText = null;
    target.whatIsClazzCode = null;
    target.nextStep = null;
    target.qrCodeLayout = null;

    // Removing the listeners means the views no longer reference the activity after unbind.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    qrCodeLayoutView.setOnClickListener(null);
    qrCodeLayoutView = null;

    super.unbind();
  }
}
