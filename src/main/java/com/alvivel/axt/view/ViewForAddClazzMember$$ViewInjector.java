/*
 * Binds five clickable tiles of a ViewForAddClazzMember to its fields and routes each tile's click
 * to the matching method on the target. inject looks up each id in source through the finder,
 * throws IllegalStateException when one is absent, casts the view and attaches a listener; reset
 * clears the five fields again.
 */
package com.alvivel.axt.view;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ViewForAddClazzMember$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewForAddClazzMember target, Object source) {
    // Reused for every lookup; the listeners capture target, not this variable, so reassigning it
    // leaves earlier clicks unaffected.
    View view;
    view = finder.findById(source, R.id.add_teacher);
    // Each id is required; a missing view throws before its field is set, leaving tiles bound
    // earlier already assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624161' for field 'addTeacher' and method 'addTeacher' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts another view type under this id.
    target.addTeacher = (ViewForSquareIconWithTwoText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.addTeacher();
        }
      });
    view = finder.findById(source, R.id.add_student);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624162' for field 'addStudent' and method 'addStudent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addStudent = (ViewForSquareIconWithTwoText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.addStudent();
        }
      });
    view = finder.findById(source, R.id.send_invitation);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625332' for field 'sendInvitation' and method 'sendInvitation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendInvitation = (ViewForSquareIconWithTwoText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.sendInvitation();
        }
      });
    view = finder.findById(source, R.id.qr_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625103' for field 'qrCode' and method 'qrCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.qrCode = (ViewForSquareIconWithTwoText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.qrCode();
        }
      });
    // Field and click method differ here: addMemberByClazz holds the view, while clicks call
    // addByClazz.
    view = finder.findById(source, R.id.add_by_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625333' for field 'addMemberByClazz' and method 'addByClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.addMemberByClazz = (ViewForSquareIconWithTwoText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.addByClazz();
        }
      });
  }

  /**
   * Clears only the fields; the listeners stay on the views and still hold target.
   */
  public static void reset(ViewForAddClazzMember target) {
    target.addTeacher = null;
    target.addStudent = null;
    target.sendInvitation = null;
    target.qrCode = null;
    target.addMemberByClazz = null;
  }
}
