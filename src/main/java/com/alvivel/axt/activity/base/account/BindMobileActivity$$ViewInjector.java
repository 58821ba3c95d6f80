/*
 * Binds click handlers of a BindMobileActivity to views looked up through ButterKnife's Finder. It
 * first runs the ResetPasswordGetVerifyCodeActivity injector so the inherited bindings are in
 * place. inject then finds each view by resource id and throws if one is absent. reset only
 * delegates to the parent's reset, because this class stores no view fields.
 */
package com.alvivel.axt.activity.base.account;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Code automatically generated for injecting views.
 */
public class BindMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.base.account.BindMobileActivity target, Object source) {
    // The parent bindings run first, so a missing inherited view fails before any of this class's
    // listeners are attached.
    com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity$$ViewInjector.inject(finder, (com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity) target, source);

    View view;
    // The single view variable is reused for each lookup. A missing view throws rather than being
    // skipped, which aborts every binding after it.
    view = finder.findById(source, 2131624602);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'skipBindMobile' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.skipBindMobile(p0);
        }
      });
    view = finder.findById(source, 2131624073);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624073' for method 'clickBindMobileButton' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickBindMobileButton(p0);
        }
      });
  }

  /**
   * There are no local fields to null here; the listeners stay attached to the views.
   */
  public static void reset(com.alvivel.axt.activity.base.account.BindMobileActivity target) {
    com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity$$ViewInjector.reset((com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity) target);
  }
}
