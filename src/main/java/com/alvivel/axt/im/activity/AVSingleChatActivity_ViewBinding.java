/*
 * Binds the title's right icon of AVSingleChatActivity to its click handler, on top of the base
 * chat screen's bindings, and undoes both in unbind.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class AVSingleChatActivity_ViewBinding extends BaseChatActivity_ViewBinding {
  private AVSingleChatActivity target;

  private View libTitleRightIconView;

  @UiThread
  public AVSingleChatActivity_ViewBinding(AVSingleChatActivity target) {
    // Uses the window's decor view as the root in which views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AVSingleChatActivity_ViewBinding(final AVSingleChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_icon, "method 'OnClickTitleRightIcon'");
    libTitleRightIconView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap opens
    // the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTitleRightIcon();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    libTitleRightIconView.setOnClickListener(null);
    libTitleRightIconView = null;

    super.unbind();
  }
}
