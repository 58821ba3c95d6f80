/*
 * Wires the four tappable rows of a GroupSettingActivity (message switch, all members, chat
 * record, chat file) to their handler methods. Each row's view is kept in a field so that unbind
 * can detach its listener later.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

/**
 * Base settings views are bound first. Then four click targets are bound; each must exist in the
 * layout or IllegalStateException is thrown naming the handler method.
 */
public class GroupSettingActivity_ViewBinding extends BaseChatSettingActivity_ViewBinding {
  private GroupSettingActivity target;

  /**
   * These fields exist only so unbind can reach the views again; the activity itself never
   * receives them.
   */
  private View messageChatSwitchView;
  private View allMemberView;
  private View chatRecordView;
  private View chatFileView;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_chat_switch, "method 'onClickMessageSwitch'");
    messageChatSwitchView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the switch handler receives the clicked view; the other handlers take no
        // argument.
        target.onClickMessageSwitch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_member, "method 'allMemerOnClick'");
    allMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allMemerOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_record, "method 'chatRecordOnClick'");
    chatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatRecordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_file, "method 'chatFileOnClick'");
    chatFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatFileOnClick();
      }
    });
  }

  /**
   * Clears the click bindings, then the base settings views.
   */
  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw rather than touch the view fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class that captured the activity, so the views no
    // longer keep the activity reachable.
    messageChatSwitchView.setOnClickListener(null);
    messageChatSwitchView = null;
    allMemberView.setOnClickListener(null);
    allMemberView = null;
    chatRecordView.setOnClickListener(null);
    chatRecordView = null;
    chatFileView.setOnClickListener(null);
    chatFileView = null;

    // The parent unbinds last, reversing the constructor, where it binds before these click
    // targets.
    super.unbind();
  }
}
