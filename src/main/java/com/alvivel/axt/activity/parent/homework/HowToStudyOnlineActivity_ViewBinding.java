/*
 * Binds seven views of the how-to-study-online layout to HowToStudyOnlineActivity's fields. It
 * also wires the change_password_btn click to the activity's changePassword method. unbind clears
 * the fields, detaches the click listener and then lets the parent binding release the base
 * screen's views.
 */
package com.alvivel.axt.activity.parent.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class HowToStudyOnlineActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private HowToStudyOnlineActivity target;

  /**
   * Kept so that unbind can remove the click listener from this exact view.
   */
  private View changePasswordBtnView;

  @UiThread
  public HowToStudyOnlineActivity_ViewBinding(HowToStudyOnlineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HowToStudyOnlineActivity_ViewBinding(final HowToStudyOnlineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.studentAvatar = Utils.findRequiredViewAsType(source, R.id.student_avatar, "field 'studentAvatar'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studentName'", TextView.class);
    target.passportText = Utils.findRequiredViewAsType(source, R.id.passport_id, "field 'passportText'", TextView.class);
    target.initialPasswordText = Utils.findRequiredViewAsType(source, R.id.initial_password, "field 'initialPasswordText'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    target.doInPcLayout = Utils.findRequiredViewAsType(source, R.id.do_in_pc, "field 'doInPcLayout'", LinearLayout.class);
    target.doInPadLayout = Utils.findRequiredViewAsType(source, R.id.do_in_pad, "field 'doInPadLayout'", LinearLayout.class);
    // findRequiredView throws if the button is missing. The quoted text names the method in that
    // error.
    View view = Utils.findRequiredView(source, R.id.change_password_btn, "method 'changePassword'");
    changePasswordBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable runnable
    // has run on the main thread. A fast double tap therefore reaches changePassword only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changePassword(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HowToStudyOnlineActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentAvatar = null;
    target.studentName = null;
    target.passportText = null;
    target.initialPasswordText = null;
    target.switchBtn = null;
    target.doInPcLayout = null;
    target.doInPadLayout = null;

    // Removing the listener drops the anonymous class that holds the activity, so the button no
    // longer references it.
    changePasswordBtnView.setOnClickListener(null);
    changePasswordBtnView = null;

    super.unbind();
  }
}
