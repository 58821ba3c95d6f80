/*
 * Looks up the chat menu grid in the given root view and stores it in BaseChatActivity's field. On
 * unbind it clears that field before the parent bindings are released.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.MyGridView;

public class BaseChatActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private BaseChatActivity target;

  @UiThread
  public BaseChatActivity_ViewBinding(BaseChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseChatActivity_ViewBinding(BaseChatActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the view is missing or of another type.
    target.chatMenuGridView = Utils.findRequiredViewAsType(source, R.id.chat_menu, "field 'chatMenuGridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the activity's field can still be cleared after this.target is
    // nulled.
    BaseChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatMenuGridView = null;

    super.unbind();
  }
}
