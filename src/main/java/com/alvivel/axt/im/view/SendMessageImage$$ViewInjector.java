/*
 * Binds the two required image views of a SendMessageImage to its fields by looking them up in the
 * given source through a ButterKnife finder. reset clears those fields again, so inject must run
 * before the fields are read.
 */
package com.alvivel.axt.im.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SendMessageImage$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.SendMessageImage target, Object source) {
    View view;
    view = finder.findById(source, R.id.send_message_image);
    // A missing view fails at once with IllegalStateException. In that case the bubble is never
    // looked up or assigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625097 + "' for field 'sendMessageImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendMessageImage = (ImageView) view;
    view = finder.findById(source, R.id.send_message_bubble);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + 2131625098 + "' for field 'sendMessageBubble' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sendMessageBubble = (ImageView) view;
  }

  /**
   * Nulls both fields set by inject, so the target keeps no view references until inject runs
   * again.
   */
  public static void reset(com.alvivel.axt.im.view.SendMessageImage target) {
    target.sendMessageImage = null;
    target.sendMessageBubble = null;
  }
}
