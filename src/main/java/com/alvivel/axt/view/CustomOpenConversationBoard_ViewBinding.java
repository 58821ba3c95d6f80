/*
 * Wires two click handlers of CustomOpenConversationBoard, each view found by id and forwarding to
 * a method on the target. Both use DebouncingOnClickListener, which ignores further clicks until
 * the main thread has run its reset after the previous one. The two views are held here only so
 * unbind can remove their listeners.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CustomOpenConversationBoard_ViewBinding implements Unbinder {
  private CustomOpenConversationBoard target;

  private View viewShareToWechat;

  private View viewTopAreaView;

  @UiThread
  public CustomOpenConversationBoard_ViewBinding(CustomOpenConversationBoard target) {
    this(target, target);
  }

  @UiThread
  public CustomOpenConversationBoard_ViewBinding(final CustomOpenConversationBoard target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_to_wechat, "method 'openWechat'");
    viewShareToWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWechat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_area_view, "method 'clickOtherPlace'");
    viewTopAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOtherPlace(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomOpenConversationBoard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops a later click from reaching a target that has been unbound.
    viewShareToWechat.setOnClickListener(null);
    viewShareToWechat = null;
    viewTopAreaView.setOnClickListener(null);
    viewTopAreaView = null;
  }
}
