/*
 * Binds the views of a teacher class-detail header to the fields of a
 * TeacherClazzDetailLayoutHeader, and later clears those fields. inject must run before the header
 * reads any field, and reset drops the references once the views are no longer needed. Both
 * methods are static and keep no state of their own; all state lives in the target's fields.
 */
package com.alvivel.axt.view.teacher.clazz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TeacherClazzDetailLayoutHeader$$ViewInjector {
  /**
   * Looks up each id through the ButterKnife finder in a fixed order, casts the view to the
   * field's type and assigns it. The first id that is not found throws IllegalStateException, so
   * fields bound before it stay set and later ones are never bound. A view of another type than
   * its field fails the cast with ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, TeacherClazzDetailLayoutHeader target, Object source) {
    // One local is reused for every lookup, so each null check covers only the lookup just before
    // it.
    View view;
    view = finder.findById(source, R.id.back_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624514' for field 'backIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.backIcon = (ImageView) view;
    view = finder.findById(source, R.id.clazz_detail_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625140' for field 'clazzDetailTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzDetailTitle = (LinearLayout) view;
    view = finder.findById(source, R.id.report_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625141' for field 'reportButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reportButton = (LinearLayout) view;
    view = finder.findById(source, R.id.clazz_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624077' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIcon = (ImageView) view;
    view = finder.findById(source, R.id.clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624079' for field 'clazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzName = (TextView) view;
    view = finder.findById(source, R.id.member_button);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625142' for field 'memberButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.memberButton = (LinearLayout) view;
    view = finder.findById(source, R.id.config);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624516' for field 'config' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.config = (ImageView) view;
    view = finder.findById(source, R.id.clazz_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624106' for field 'clazzCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCode = (TextView) view;
  }

  /**
   * Sets the same eight fields to null, so the target no longer holds the views; it is harmless to
   * call on a target that was never injected.
   */
  public static void reset(TeacherClazzDetailLayoutHeader target) {
    target.backIcon = null;
    target.clazzDetailTitle = null;
    target.reportButton = null;
    target.clazzIcon = null;
    target.clazzName = null;
    target.memberButton = null;
    target.config = null;
    target.clazzCode = null;
  }
}
