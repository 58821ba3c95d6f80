/*
 * Extends the parent binder to also wire the cancel icon's click to onCancleClick. The parent
 * binds that same view to the cancleView field, and this class adds only the click handler. unbind
 * clears its own listener and then delegates to the parent for the shared fields.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RightVideoMessageHolder_ViewBinding extends RightMessageHolder_ViewBinding {
  private RightVideoMessageHolder target;

  private View cancleClickView;

  @UiThread
  public RightVideoMessageHolder_ViewBinding(final RightVideoMessageHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chat_right_text_tv_cancle, "method 'onCancleClick'");
    cancleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // This check sees only this class's target; a second unbind throws here, before reaching
    // super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancleClickView.setOnClickListener(null);
    cancleClickView = null;

    super.unbind();
  }
}
