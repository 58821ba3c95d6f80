package com.alvivel.axt.activity.parent.setting.child;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.ViewForInputPassword;

/**
 * Binds both password inputs and the next button. Only next_step gets a click handler, which
 * forwards to verifyPassword.
 */
public class VerifyStudentPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VerifyStudentPasswordActivity target, Object source) {
    // The parent class's bindings are applied before this class's.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.passport_id);
    // All three views are required. A missing id fails at inject time with IllegalStateException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.passport_id + "' for field 'viewPassportId' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPassportId = (ViewForInputPassword) view;
    view = finder.findById(source, R.id.password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.password + "' for field 'viewPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewPassword = (ViewForInputPassword) view;
    view = finder.findById(source, R.id.next_step);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.next_step + "' for field 'next_step' and method 'verifyPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.next_step = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.verifyPassword(p0);
        }
      });
  }

  /**
   * Clears the three view fields after the parent's reset.
   */
  public static void reset(VerifyStudentPasswordActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.viewPassportId = null;
    target.viewPassword = null;
    target.next_step = null;
  }
}
