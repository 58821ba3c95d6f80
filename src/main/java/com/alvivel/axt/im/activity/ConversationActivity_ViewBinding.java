/*
 * Wires the conversation screen's right title layout to onClickTitleRightIcon through a debouncing
 * listener, on top of the frame bindings. No view fields are assigned. unbind detaches the
 * listener and clears the parent.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ConversationActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ConversationActivity target;

  private View view2131231465;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'onClickTitleRightIcon'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleRightIcon();
      }
    });
  }

  @Override
  public void unbind() {
    // The target field is checked and cleared directly, since no activity fields need nulling; a
    // second unbind still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231465.setOnClickListener(null);
    view2131231465 = null;

    super.unbind();
  }
}
