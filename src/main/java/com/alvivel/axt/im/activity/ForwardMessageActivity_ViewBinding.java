/*
 * Binds the left title layout of ForwardMessageActivity to OnClickTitleleftLayout through a
 * debouncing click listener, on top of the views the parent binding class binds. The view is found
 * in the window's decor view or in the given source. unbind clears the listener and both
 * references, then lets the parent release its own views.
 */
package com.alvivel.axt.im.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ForwardMessageActivity_ViewBinding extends BaseContactExpandableActivity_ViewBinding {
  private ForwardMessageActivity target;

  private View libTitleLeftLayoutView;

  @UiThread
  public ForwardMessageActivity_ViewBinding(ForwardMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardMessageActivity_ViewBinding(final ForwardMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the bound method.
    view = Utils.findRequiredView(source, R.id.lib_title_left_layout, "method 'OnClickTitleleftLayout'");
    libTitleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickTitleleftLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so a second call fails instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    libTitleLeftLayoutView.setOnClickListener(null);
    libTitleLeftLayoutView = null;

    super.unbind();
  }
}
