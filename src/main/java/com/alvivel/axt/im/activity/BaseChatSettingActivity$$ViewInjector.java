/*
 * Binds the chat settings screen's views onto a BaseChatSettingActivity through ButterKnife's
 * Finder, after first running the MainFrameActivity binding. Each of eleven views is looked up by
 * id, checked for null, cast to the field's declared type and stored. Two of them, messageMuted
 * and clearChatRecord, also get click listeners that call back into the target. reset clears the
 * same eleven fields after the parent reset, so the activity keeps no references to the views.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class BaseChatSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.BaseChatSettingActivity target, Object source) {
    // Parent views are bound first, so a failure there aborts before any field of this class is
    // assigned.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup, and each lookup is null-checked before its cast. The
    // cast is the only other point of failure: it throws ClassCastException if the found view has
    // a different type.
    View view;
    view = finder.findById(source, 2131624627);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624627' for field 'messageSwitchText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.messageSwitchText = (android.widget.TextView) view;
    view = finder.findById(source, 2131624628);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624628' for field 'messageSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.messageSwitch = (android.widget.Switch) view;
    // This view is both stored and given a listener; the field is assigned before the listener is
    // attached.
    view = finder.findById(source, 2131624626);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624626' for field 'messageMuted' and method 'onClickMessageNotDisturbSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.messageMuted = (android.widget.Switch) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The clicked view p0 is passed through, so the handler receives the Switch that was
          // tapped.
          target.onClickMessageNotDisturbSwitch(p0);
        }
      });
    view = finder.findById(source, 2131624619);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624619' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gridView = (com.alvivel.axt.view.MyGridView) view;
    view = finder.findById(source, 2131624621);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624621' for field 'allMember' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.allMember = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view = finder.findById(source, 2131624622);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624622' for field 'chatRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chatRecord = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    view = finder.findById(source, 2131624623);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624623' for field 'chatFile' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chatFile = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    // The ids here are not in ascending order; binding order does not matter, because each lookup
    // is independent.
    view = finder.findById(source, 2131624448);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624448' for field 'switchLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.switchLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131624624);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624624' for field 'mutedLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mutedLayout = (android.widget.RelativeLayout) view;
    view = finder.findById(source, 2131624629);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624629' for field 'clearChatRecord' and method 'clearChatRecordOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clearChatRecord = (android.widget.TextView) view;
    // Unlike the muted switch's listener, this one calls clearChatRecordOnClick with no argument.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clearChatRecordOnClick();
        }
      });
    view = finder.findById(source, 2131624620);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624620' for field 'lineView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is a plain View, so this cast cannot fail.
    target.lineView = (android.view.View) view;
  }

  /**
   * Clears the parent's fields first, then each of the eleven fields that inject assigned. The
   * click listeners stay on the views; only the activity's references to the views are dropped.
   */
  public static void reset(com.alvivel.axt.im.activity.BaseChatSettingActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.messageSwitchText = null;
    target.messageSwitch = null;
    target.messageMuted = null;
    target.gridView = null;
    target.allMember = null;
    target.chatRecord = null;
    target.chatFile = null;
    target.switchLayout = null;
    target.mutedLayout = null;
    target.clearChatRecord = null;
    target.lineView = null;
  }
}
