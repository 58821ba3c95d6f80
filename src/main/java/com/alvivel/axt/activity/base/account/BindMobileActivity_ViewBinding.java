/*
 * Connects the skip title item and the submit button of BindMobileActivity to skipBindMobile and
 * clickBindMobileButton through debouncing click listeners, and detaches both again in unbind.
 */
package com.alvivel.axt.activity.base.account;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class BindMobileActivity_ViewBinding extends ResetPasswordGetVerifyCodeActivity_ViewBinding {
  private BindMobileActivity target;

  private View view2131231465;

  private View view2131231554;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    // Parent bindings are made first. Unbind reverses the order, clearing these listeners before
    // calling super.unbind.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'skipBindMobile'");
    // The view is kept so unbind can remove its listener later.
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skipBindMobile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password, "method 'clickBindMobileButton'");
    view2131231554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBindMobileButton(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231465.setOnClickListener(null);
    view2131231465 = null;
    view2131231554.setOnClickListener(null);
    view2131231554 = null;

    super.unbind();
  }
}
