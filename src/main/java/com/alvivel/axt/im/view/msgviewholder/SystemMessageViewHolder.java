/*
 * Shows a system notice as a single text view filled from the message's description; the text view
 * itself is the content view, and avatar clicks are ignored.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.im.model.AxtSystemMessage;

public class SystemMessageViewHolder extends BaseIMMessageViewHolder<AxtSystemMessage> {
  public static final String ON = "on";

  @BindView(R.id.text_holder)
  TextView textHolder;

  public SystemMessageViewHolder(Context context, ViewGroup parent) {
    super(context, parent, R.layout.item_system_message_holder);
  }

  public void bindData(AxtSystemMessage message) {
    textHolder.setText(message.description());
  }

  @Override
  public View getContentView() {
    return textHolder;
  }

  /**
   * Overridden as a no-op, so tapping the avatar does nothing for system notices.
   */
  @Override
  public void iconOnClick() {
      return;
  }
}
