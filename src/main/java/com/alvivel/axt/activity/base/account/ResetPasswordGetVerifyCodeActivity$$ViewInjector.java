/*
 * Binds the views of ResetPasswordGetVerifyCodeActivity to its fields and attaches click handlers,
 * using ButterKnife's Finder to look up each view in source by resource id. inject first lets
 * MainFrameActivity$$ViewInjector bind the inherited fields. It then finds eight views, casts each
 * to its field type and gives three of them listeners that forward clicks to the activity. reset
 * clears the parent's bindings and then nulls the same eight fields, so fields read after reset
 * are null until inject runs again.
 */
package com.alvivel.axt.activity.base.account;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.alvivel.axt.view.text.ViewForInputText;

public class ResetPasswordGetVerifyCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity target, Object source) {
    // The parent bindings run first, so a missing parent view throws before any field of this
    // class is set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.bind_mobile_tip_text_view);
    // Every lookup in this method is required. A missing view throws IllegalStateException, which
    // leaves the fields bound earlier set and the later ones untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624066' for field 'bindMobileTipTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout gives this id a view of another type.
    target.bindMobileTipTextView = (TextView) view;
    view = finder.findById(source, R.id.modify_password);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624073' for field 'modifyPassword' and method 'setModifyPasswordOrRegister' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.modifyPassword = (Button) view;
    // target is final so the anonymous listener can capture it. A click passes the clicked view p0
    // on to setModifyPasswordOrRegister.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setModifyPasswordOrRegister(p0);
        }
      });
    view = finder.findById(source, R.id.edit_phone_number);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624067' for field 'editPhoneNumber' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editPhoneNumber = (ViewForInputText) view;
    view = finder.findById(source, R.id.edit_verify_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624068' for field 'editVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editVerifyCode = (ViewForInputText) view;
    view = finder.findById(source, R.id.set_password_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624071' for field 'editPassword' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.editPassword = (EditTextForPasswordWithEyes) view;
    view = finder.findById(source, R.id.get_verify_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624069' for field 'getVerifyCode' and method 'setGetVerifyCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.getVerifyCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // This forwards the click in the same way as the earlier listener, here to
          // setGetVerifyCode.
          target.setGetVerifyCode(p0);
        }
      });
    view = finder.findById(source, R.id.axt_rule);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624072' for field 'axtRule' and method 'setAxtRule' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.axtRule = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // setAxtRule takes no argument, so the clicked view p0 is not passed on.
          target.setAxtRule();
        }
      });
    view = finder.findById(source, R.id.set_password_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624070' for field 'setPasswordLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.setPasswordLayout = (LinearLayout) view;
  }

  /**
   * The fields are nulled in the same order that inject binds them, after the parent's reset.
   */
  public static void reset(com.alvivel.axt.activity.base.account.ResetPasswordGetVerifyCodeActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    // Only field references are cleared here. The click listeners set in inject stay attached to
    // their views.
    target.bindMobileTipTextView = null;
    target.modifyPassword = null;
    target.editPhoneNumber = null;
    target.editVerifyCode = null;
    target.editPassword = null;
    target.getVerifyCode = null;
    target.axtRule = null;
    target.setPasswordLayout = null;
  }
}
