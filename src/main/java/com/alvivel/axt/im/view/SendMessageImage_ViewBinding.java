/*
 * Binds a SendMessageImage's picture view and bubble view by id from a source view, using the
 * target itself as the source when given one argument. unbind sets both fields back to null, and
 * calling it a second time throws.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class SendMessageImage_ViewBinding implements Unbinder {
  private SendMessageImage target;

  @UiThread
  public SendMessageImage_ViewBinding(SendMessageImage target) {
    this(target, target);
  }

  @UiThread
  public SendMessageImage_ViewBinding(SendMessageImage target, View source) {
    this.target = target;

    // Both lookups fail when an id is missing, and the message names the field.
    target.sendMessageImage = Utils.findRequiredViewAsType(source, R.id.send_message_image, "field 'sendMessageImage'", ImageView.class);
    target.sendMessageBubble = Utils.findRequiredViewAsType(source, R.id.send_message_bubble, "field 'sendMessageBubble'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageImage target = this.target;
    // target is nulled right after this check, so a second unbind throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendMessageImage = null;
    target.sendMessageBubble = null;
  }
}
