/*
 * Binds the recharge-confirmation screen's views from the layout onto the activity's fields, and
 * clears them again. inject first runs the parent screen's binder, then looks up six views by
 * resource id, failing fast on any missing one. reset mirrors this order so inherited and local
 * references are dropped together. A caller must run inject after the layout is in place and
 * before the fields are read.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ViewForVisaInfoWithIcon;
import com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow;

public class RechargeByCardConfirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, RechargeByCardConfirmActivity target, Object source) {
    // The parent binder runs first so the shared frame fields are set before this screen's own; if
    // it throws, no local field is touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.round_avatar);
    // A missing view aborts the whole binding with an exception, so fields assigned before it stay
    // set while later ones stay unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624141' for field 'roundAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a different view type under this id.
    target.roundAvatar = (ImageView) view;
    view = finder.findById(source, R.id.button_student_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624460' for field 'studentName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentName = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.button_student_passwordId);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624177' for field 'studentPid' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentPid = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.visa_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624461' for field 'visaInfoWithIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaInfoWithIcon = (ViewForVisaInfoWithIcon) view;
    view = finder.findById(source, R.id.recharge_duration);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624462' for field 'rechargeDuration' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rechargeDuration = (ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, R.id.btn_confirm_recharge);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624463' for field 'btnConfirmRecharge' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btnConfirmRecharge = (Button) view;
  }

  public static void reset(RechargeByCardConfirmActivity target) {
    // The parent reset runs before the local fields are nulled, matching inject's order.
    MainFrameActivity$$ViewInjector.reset(target);
    target.roundAvatar = null;
    target.studentName = null;
    target.studentPid = null;
    target.visaInfoWithIcon = null;
    target.rechargeDuration = null;
    target.btnConfirmRecharge = null;
  }
}
