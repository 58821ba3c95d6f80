/*
 * Binds the phone label, both name inputs and the invite button of TeacherCreateStudentActivity,
 * and sends button clicks to confirm. Unbind clears the fields and detaches the click listener
 * before the parent binding clears its own fields.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.text.ViewForInputText;

public class TeacherCreateStudentActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherCreateStudentActivity target;

  /**
   * Keeps the button view so that unbind can remove its listener after target.inviteButton has
   * been nulled.
   */
  private View createStudentBtnView;

  @UiThread
  public TeacherCreateStudentActivity_ViewBinding(TeacherCreateStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCreateStudentActivity_ViewBinding(final TeacherCreateStudentActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.mobilePhoneTextView = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhoneTextView'", TextView.class);
    target.chineseNameEditText = Utils.findRequiredViewAsType(source, R.id.chinese_name, "field 'chineseNameEditText'", ViewForInputText.class);
    target.englishNameEditText = Utils.findRequiredViewAsType(source, R.id.english_name, "field 'englishNameEditText'", ViewForInputText.class);
    View view;
    // A single lookup serves both the field and the click method, and the message names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.create_student_btn, "field 'inviteButton' and method 'confirm'");
    // castView throws if the view found is not a Button.
    target.inviteButton = Utils.castView(view, R.id.create_student_btn, "field 'inviteButton'", Button.class);
    createStudentBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables it
    // after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirm(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherCreateStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobilePhoneTextView = null;
    target.chineseNameEditText = null;
    target.englishNameEditText = null;
    target.inviteButton = null;

    // Removing the listener stops the captured target from receiving confirm calls after unbind.
    createStudentBtnView.setOnClickListener(null);
    createStudentBtnView = null;

    super.unbind();
  }
}
