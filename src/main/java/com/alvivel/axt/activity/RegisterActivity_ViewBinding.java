/*
 * Binds the registration screen's inputs, its two finish buttons and the title bar's left area
 * into a RegisterActivity, after MainFrameActivity_ViewBinding binds its own views. The teacher
 * and parent finish buttons both call onRegisterFinishClick, and the clicked view passed in is
 * what tells them apart. The left title area gets only a click handler and no activity field.
 * unbind clears all eight fields, detaches the three listeners in the order they were set, and
 * then calls the parent's unbind.
 */
package com.alvivel.axt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RegisterActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Each clickable view is held in its own field so unbind can remove that view's listener.
   */
  private View viewTeacherRegisterFinish;

  private View viewParentRegisterFinish;

  private View viewLibTitleLeftLayout;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If this id is missing, findRequiredView throws and uses the description text in the message.
    view = Utils.findRequiredView(source, R.id.teacher_register_finish, "field 'teacherRegisterFinish' and method 'onRegisterFinishClick'");
    target.teacherRegisterFinish = Utils.castView(view, R.id.teacher_register_finish, "field 'teacherRegisterFinish'", Button.class);
    viewTeacherRegisterFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterFinishClick(p0);
      }
    });
    // This button uses the same handler as the teacher button, so onRegisterFinishClick has to
    // look at its view argument to tell which one was pressed.
    view = Utils.findRequiredView(source, R.id.parent_register_finish, "field 'parentRegisterFinish' and method 'onRegisterFinishClick'");
    target.parentRegisterFinish = Utils.castView(view, R.id.parent_register_finish, "field 'parentRegisterFinish'", Button.class);
    viewParentRegisterFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterFinishClick(p0);
      }
    });
    target.customerServicePrompt = Utils.findRequiredViewAsType(source, R.id.customer_service_prompt, "field 'customerServicePrompt'", LinearLayout.class);
    // Here phone_no is a read-only TextView found under the id register_phone_num, not an
    // EditText.
    target.phone_no = Utils.findRequiredViewAsType(source, R.id.register_phone_num, "field 'phone_no'", TextView.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", EditText.class);
    target.pass_word = Utils.findRequiredViewAsType(source, R.id.pass_word, "field 'pass_word'", EditText.class);
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'showPassword'", CheckBox.class);
    target.time_cutdown = Utils.findRequiredViewAsType(source, R.id.register_time_countdown, "field 'time_cutdown'", TextView.class);
    // Nothing is stored on the activity for this view. It is looked up only so its click can be
    // bound.
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'onLeftLayoutClick'");
    viewLibTitleLeftLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftLayoutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherRegisterFinish = null;
    target.parentRegisterFinish = null;
    target.customerServicePrompt = null;
    target.phone_no = null;
    target.verify_code = null;
    target.pass_word = null;
    target.showPassword = null;
    target.time_cutdown = null;

    // Every listener set in the constructor is removed here, so none of the views keeps a
    // reference to the activity.
    viewTeacherRegisterFinish.setOnClickListener(null);
    viewTeacherRegisterFinish = null;
    viewParentRegisterFinish.setOnClickListener(null);
    viewParentRegisterFinish = null;
    viewLibTitleLeftLayout.setOnClickListener(null);
    viewLibTitleLeftLayout = null;

    // The parent runs last and clears the bindings it made in its own constructor.
    super.unbind();
  }
}
