/*
 * Binds the right title icon of GroupChatActivity to OnClickTitleRightIcon through a debouncing
 * click listener, after the parent binding class binds its own views. unbind fails if it is called
 * twice; otherwise it removes the listener, drops both references, and then lets the parent
 * unbind.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class GroupChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  private GroupChatActivity target;

  private View libTitleRightIconView;

  @UiThread
  public GroupChatActivity_ViewBinding(GroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatActivity_ViewBinding(final GroupChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the icon id is missing from the layout, and its message names the
    // bound method.
    view = Utils.findRequiredView(source, R.id.lib_title_right_icon, "method 'OnClickTitleRightIcon'");
    libTitleRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTitleRightIcon();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the parent unbinds, so the icon no longer calls into the
    // activity.
    libTitleRightIconView.setOnClickListener(null);
    libTitleRightIconView = null;

    super.unbind();
  }
}
