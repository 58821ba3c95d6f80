/*
 * Connects the views of ResetPasswordGetVerifyCodeActivity to its @BindView fields and @OnClick
 * methods, on top of the parent class's bindings. The constructor finds each required view, casts
 * it into the target field, and attaches a DebouncingOnClickListener that forwards clicks to the
 * matching method. unbind clears the target fields, detaches the three click listeners, and then
 * lets the parent class unbind.
 */
package com.alvivel.axt.activity.base.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.alvivel.axt.view.text.ViewForInputText;

public class ResetPasswordGetVerifyCodeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private ResetPasswordGetVerifyCodeActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target fields
   * are cleared.
   */
  private View modifyPasswordView;

  private View getVerifyCodeView;

  private View axtRuleView;

  @UiThread
  public ResetPasswordGetVerifyCodeActivity_ViewBinding(
      ResetPasswordGetVerifyCodeActivity target) {
    // Binding to an activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordGetVerifyCodeActivity_ViewBinding(ResetPasswordGetVerifyCodeActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.bindMobileTipTextView = Utils.findRequiredViewAsType(source, R.id.bind_mobile_tip_text_view, "field 'bindMobileTipTextView'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that points at them.
    view = Utils.findRequiredView(source, R.id.modify_password, "field 'modifyPassword' and method 'setModifyPasswordOrRegister'");
    target.modifyPassword = Utils.castView(view, R.id.modify_password, "field 'modifyPassword'", Button.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setModifyPasswordOrRegister(p0);
      }
    });
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", ViewForInputText.class);
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", ViewForInputText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.set_password_edit, "field 'editPassword'", EditTextForPasswordWithEyes.class);
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'getVerifyCode' and method 'setGetVerifyCode'");
    target.getVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'getVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // MyCount.onFinish later replaces this listener with its own, so after a countdown ends,
    // clicks no longer pass through setGetVerifyCode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGetVerifyCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.axt_rule, "field 'axtRule' and method 'setAxtRule'");
    target.axtRule = Utils.castView(view, R.id.axt_rule, "field 'axtRule'", TextView.class);
    axtRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAxtRule();
      }
    });
    target.setPasswordLayout = Utils.findRequiredViewAsType(source, R.id.set_password_layout, "field 'setPasswordLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ResetPasswordGetVerifyCodeActivity target = this.target;
    // A second unbind throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindMobileTipTextView = null;
    target.modifyPassword = null;
    target.editPhoneNumber = null;
    target.editVerifyCode = null;
    target.editPassword = null;
    target.getVerifyCode = null;
    target.axtRule = null;
    target.setPasswordLayout = null;

    // This clears whichever listener is set at unbind time, including the one installed by
    // MyCount.onFinish.
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    axtRuleView.setOnClickListener(null);
    axtRuleView = null;

    super.unbind();
  }
}
