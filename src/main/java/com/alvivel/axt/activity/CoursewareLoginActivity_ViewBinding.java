/*
 * Wires the courseware login screen's three tappable views to its methods: the login view calls
 * login(), and both the close and cancel views call close(). Each view is kept in a field so
 * unbind can detach its listener.
 */
package com.alvivel.axt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CoursewareLoginActivity_ViewBinding implements Unbinder {
  private CoursewareLoginActivity target;

  private View view2131231495;

  private View view2131230880;

  private View view2131231031;

  @UiThread
  public CoursewareLoginActivity_ViewBinding(CoursewareLoginActivity target) {
    // Uses the window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursewareLoginActivity_ViewBinding(final CoursewareLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_view, "method 'login'");
    view2131231495 = view;
    // The debouncing listener drops rapid repeat taps, which adds to the activity's own
    // isLoginFinish check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_login, "method 'close'");
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_view, "method 'close'");
    view2131231031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws. The first call releases the target and all three views and clears
    // their listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131231031.setOnClickListener(null);
    view2131231031 = null;
  }
}
