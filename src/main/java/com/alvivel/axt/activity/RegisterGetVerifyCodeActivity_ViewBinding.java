/*
 * Binds the phone-number field and two register buttons into a RegisterGetVerifyCodeActivity,
 * after MainFrameActivity_ViewBinding binds its own views. Both buttons send clicks to
 * onRegisterButtonClick, which gets the clicked view. unbind clears the three fields, removes both
 * listeners and then unbinds the parent. It can be called only once per instance.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RegisterGetVerifyCodeActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private RegisterGetVerifyCodeActivity target;

  private View viewTeacherRegisterBtn;

  private View viewParentRegisterBtn;

  @UiThread
  public RegisterGetVerifyCodeActivity_ViewBinding(RegisterGetVerifyCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterGetVerifyCodeActivity_ViewBinding(final RegisterGetVerifyCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The id here is regist_phone_num. The registration screen binds its phone_no field from
    // register_phone_num instead.
    target.phone_no = Utils.findRequiredViewAsType(source, R.id.regist_phone_num, "field 'phone_no'", EditText.class);
    // The same view is stored both as the activity's button field and, for unbinding, in
    // viewTeacherRegisterBtn.
    view = Utils.findRequiredView(source, R.id.teacher_register_btn, "field 'teacherRegisterButton' and method 'onRegisterButtonClick'");
    target.teacherRegisterButton = Utils.castView(view, R.id.teacher_register_btn, "field 'teacherRegisterButton'", Button.class);
    viewTeacherRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClick(p0);
      }
    });
    // This button shares onRegisterButtonClick with the teacher button, so the handler must tell
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.parent_register_btn, "field 'parentRegisterButton' and method 'onRegisterButtonClick'");
    target.parentRegisterButton = Utils.castView(view, R.id.parent_register_btn, "field 'parentRegisterButton'", Button.class);
    viewParentRegisterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterGetVerifyCodeActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_no = null;
    target.teacherRegisterButton = null;
    target.parentRegisterButton = null;

    // The listeners come off after the activity's fields are cleared, using the references this
    // class kept.
    viewTeacherRegisterBtn.setOnClickListener(null);
    viewTeacherRegisterBtn = null;
    viewParentRegisterBtn.setOnClickListener(null);
    viewParentRegisterBtn = null;

    super.unbind();
  }
}
