/*
 * Connects BaseChatSettingActivity's annotated fields to the views of the given root, and routes
 * clicks on the mute switch and the clear-record text to their handlers. The constructor looks up
 * each view by id, throwing at once if one is missing. It keeps the two clickable views so that
 * unbind can remove their listeners. unbind nulls every field on the activity, then lets the
 * parent binding release its own.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.MyGridView;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

public class BaseChatSettingActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseChatSettingActivity target;

  /**
   * Kept only so unbind can detach the listener; the same view is also stored in the activity's
   * messageMuted.
   */
  private View messageMutedView;

  private View clearChatRecordView;

  @UiThread
  public BaseChatSettingActivity_ViewBinding(BaseChatSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseChatSettingActivity_ViewBinding(final BaseChatSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.messageSwitchText = Utils.findRequiredViewAsType(source, R.id.message_switch_text, "field 'messageSwitchText'", TextView.class);
    target.messageSwitch = Utils.findRequiredViewAsType(source, R.id.message_chat_switch, "field 'messageSwitch'", Switch.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a Switch.
    view = Utils.findRequiredView(source, R.id.message_not_disturb_switch, "field 'messageMuted' and method 'onClickMessageNotDisturbSwitch'");
    target.messageMuted = Utils.castView(view, R.id.message_not_disturb_switch, "field 'messageMuted'", Switch.class);
    messageMutedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on; the handler checks that it is a Switch before reading its
        // state.
        target.onClickMessageNotDisturbSwitch(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.chat_setting_gv, "field 'gridView'", MyGridView.class);
    target.allMember = Utils.findRequiredViewAsType(source, R.id.all_member, "field 'allMember'", ViewDisplayInfoClickable.class);
    target.chatRecord = Utils.findRequiredViewAsType(source, R.id.chat_record, "field 'chatRecord'", ViewDisplayInfoClickable.class);
    target.chatFile = Utils.findRequiredViewAsType(source, R.id.chat_file, "field 'chatFile'", ViewDisplayInfoClickable.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.message_switch_rl, "field 'switchLayout'", RelativeLayout.class);
    target.mutedLayout = Utils.findRequiredViewAsType(source, R.id.message_not_disturb_rl, "field 'mutedLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_chat_record, "field 'clearChatRecord' and method 'clearChatRecordOnClick'");
    target.clearChatRecord = Utils.castView(view, R.id.clear_chat_record, "field 'clearChatRecord'", TextView.class);
    clearChatRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearChatRecordOnClick();
      }
    });
    // Stored as a plain View, so no type check is made.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the activity's fields can still be cleared after this.target is
    // nulled.
    BaseChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed so the views no longer call into the activity after unbind.
    messageMutedView.setOnClickListener(null);
    messageMutedView = null;
    clearChatRecordView.setOnClickListener(null);
    clearChatRecordView = null;

    super.unbind();
  }
}
