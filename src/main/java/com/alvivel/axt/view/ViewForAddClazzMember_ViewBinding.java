/*
 * Connects ViewForAddClazzMember to its layout. Each of the five button fields gets the child
 * found by id, cast to ViewForSquareIconWithTwoText. Each child also gets a click listener calling
 * the matching method on the view. The clicked views are kept so unbind can remove the listeners,
 * and unbind works once and throws on a second call.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ViewForAddClazzMember_ViewBinding implements Unbinder {
  private ViewForAddClazzMember target;

  /**
   * Each held view is the same object stored in the target's field, kept here so unbind can still
   * reach it after that field is nulled.
   */
  private View addTeacherClick;
  private View addStudentClick;
  private View sendInvitationClick;
  private View qrCodeClick;
  private View addByClazzClick;

  @UiThread
  public ViewForAddClazzMember_ViewBinding(ViewForAddClazzMember target) {
    // Uses the view itself as the root to search, which fits a compound view that inflated its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public ViewForAddClazzMember_ViewBinding(final ViewForAddClazzMember target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with this description if the id is missing, so a layout
    // that drops a button breaks at binding rather than at a later use.
    view = Utils.findRequiredView(source, R.id.add_teacher, "field 'addTeacher' and method 'addTeacher'");
    target.addTeacher = Utils.castView(view, R.id.add_teacher, "field 'addTeacher'", ViewForSquareIconWithTwoText.class);
    addTeacherClick = view;
    // DebouncingOnClickListener ignores repeat clicks arriving before it re-enables itself, so
    // rapid taps do not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_student, "field 'addStudent' and method 'addStudent'");
    target.addStudent = Utils.castView(view, R.id.add_student, "field 'addStudent'", ViewForSquareIconWithTwoText.class);
    addStudentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addStudent();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_invitation, "field 'sendInvitation' and method 'sendInvitation'");
    target.sendInvitation = Utils.castView(view, R.id.send_invitation, "field 'sendInvitation'", ViewForSquareIconWithTwoText.class);
    sendInvitationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendInvitation();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code, "field 'qrCode' and method 'qrCode'");
    target.qrCode = Utils.castView(view, R.id.qr_code, "field 'qrCode'", ViewForSquareIconWithTwoText.class);
    qrCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_by_clazz, "field 'addMemberByClazz' and method 'addByClazz'");
    target.addMemberByClazz = Utils.castView(view, R.id.add_by_clazz, "field 'addMemberByClazz'", ViewForSquareIconWithTwoText.class);
    addByClazzClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addByClazz();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second unbind throws instead of running again.
    ViewForAddClazzMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTeacher = null;
    target.addStudent = null;
    target.sendInvitation = null;
    target.qrCode = null;
    target.addMemberByClazz = null;

    // Removing the listeners stops the child views from keeping references back to the target.
    addTeacherClick.setOnClickListener(null);
    addTeacherClick = null;
    addStudentClick.setOnClickListener(null);
    addStudentClick = null;
    sendInvitationClick.setOnClickListener(null);
    sendInvitationClick = null;
    qrCodeClick.setOnClickListener(null);
    qrCodeClick = null;
    addByClazzClick.setOnClickListener(null);
    addByClazzClick = null;
  }
}
