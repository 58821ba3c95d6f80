package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class GroupSettingActivity$$ViewInjector {
  /**
   * Base settings views are bound first. Then four click targets are bound; each must exist in the
   * layout or IllegalStateException is thrown naming the handler method.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.GroupSettingActivity target, Object source) {
    BaseChatSettingActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.message_chat_switch);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624628' for method 'onClickMessageSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Only the switch handler receives the clicked view; the other handlers take no
          // argument.
          target.onClickMessageSwitch(p0);
        }
      });
    view = finder.findById(source, R.id.all_member);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624621' for method 'allMemerOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.allMemerOnClick();
        }
      });
    view = finder.findById(source, R.id.chat_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624622' for method 'chatRecordOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.chatRecordOnClick();
        }
      });
    view = finder.findById(source, R.id.chat_file);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624623' for method 'chatFileOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.chatFileOnClick();
        }
      });
  }

  /**
   * Reset delegates to the base. The click bindings store no fields to clear.
   */
  public static void reset(com.alvivel.axt.im.activity.GroupSettingActivity target) {
    BaseChatSettingActivity$$ViewInjector.reset(target);

  }
}
