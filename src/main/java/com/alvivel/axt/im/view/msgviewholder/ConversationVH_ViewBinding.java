/*
 * Fills the view fields of a ConversationVH with the views of a conversation row, looked up by id
 * in the row's root view. unbind sets those fields back to null so the row's views can be
 * released. The two must be used in order: one unbind per binding.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.parent.child.RoundIconWithReddot;

public class ConversationVH_ViewBinding implements Unbinder {
  private ConversationVH target;

  @UiThread
  public ConversationVH_ViewBinding(ConversationVH target, View source) {
    this.target = target;

    // Throws at construction if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", RoundIconWithReddot.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mMessageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'mMessageTime'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.mMessageCount = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'mMessageCount'", TextView.class);
    target.mSendingStatus = Utils.findRequiredViewAsType(source, R.id.sending_status, "field 'mSendingStatus'", ImageView.class);
    target.mIsMuted = Utils.findRequiredViewAsType(source, R.id.is_muted, "field 'mIsMuted'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationVH target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so a repeat call reaches the check above even if
    // clearing the fields fails.
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mMessageTime = null;
    target.mState = null;
    target.mMessageCount = null;
    target.mSendingStatus = null;
    target.mIsMuted = null;
  }
}
