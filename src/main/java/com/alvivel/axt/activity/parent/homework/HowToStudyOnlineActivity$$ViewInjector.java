/*
 * Binds views from a layout to the fields of a HowToStudyOnlineActivity and routes one button's
 * clicks to it, then clears those fields on reset. The inject method first runs
 * MainFrameActivity's injector so the inherited fields are bound. It then looks up each required
 * id through the Finder, failing with IllegalStateException when a view is absent, and casts and
 * stores it. The reset method mirrors this order: the parent's bindings first, then each of this
 * class's fields set to null.
 */
package com.alvivel.axt.activity.parent.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class HowToStudyOnlineActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order, so a missing view stops the method partway through. Fields bound
   * before that point stay set, and later ones stay untouched.
   */
  public static void inject(ButterKnife.Finder finder, final HowToStudyOnlineActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.student_avatar);
    // A null result means the id is not present in source's view tree. Failing here names the
    // field, rather than leaving a null that breaks later.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624311" + "' for field 'studentAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout puts a different view type under this id.
    target.studentAvatar = (ImageView) view;
    view = finder.findById(source, R.id.student_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624276" + "' for field 'studentName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.studentName = (TextView) view;
    view = finder.findById(source, R.id.passport_id);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624001" + "' for field 'passportText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.passportText = (TextView) view;
    view = finder.findById(source, R.id.initial_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624312" + "' for field 'initialPasswordText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.initialPasswordText = (TextView) view;
    view = finder.findById(source, R.id.switch_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624314" + "' for field 'switchBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.switchBtn = (Switch) view;
    view = finder.findById(source, R.id.do_in_pc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624315" + "' for field 'doInPcLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.doInPcLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.do_in_pad);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624324" + "' for field 'doInPadLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.doInPadLayout = (LinearLayout) view;
    // This button is never stored in a field. Only its listener holds any link to it.
    view = finder.findById(source, R.id.change_password_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
        + "2131624313" + "' for method 'changePassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener captures target, so each click passes the clicked view to changePassword.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View view) {
          target.changePassword(view);
        }
      });
  }

  /**
   * This clears the view fields but leaves the click listener on the button in place.
   */
  public static void reset(HowToStudyOnlineActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.studentAvatar = null;
    target.studentName = null;
    target.passportText = null;
    target.initialPasswordText = null;
    target.switchBtn = null;
    target.doInPcLayout = null;
    target.doInPadLayout = null;
  }
}
