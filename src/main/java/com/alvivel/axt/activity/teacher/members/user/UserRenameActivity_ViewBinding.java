/*
 * Wires the right title layout of UserRenameActivity to saveName through a debounced click
 * listener, on top of the bindings of BaseEditTextActivity_ViewBinding. unbind removes the
 * listener and clears its own references, then the parent's. It throws IllegalStateException if
 * called a second time.
 */
package com.alvivel.axt.activity.teacher.members.user;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity_ViewBinding;

public class UserRenameActivity_ViewBinding extends BaseEditTextActivity_ViewBinding {
  private UserRenameActivity target;

  private View rightLayoutView;

  @UiThread
  public UserRenameActivity_ViewBinding(UserRenameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRenameActivity_ViewBinding(final UserRenameActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no lib_title_right_layout, with a message naming saveName.
    rightLayoutView = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'saveName'");
    rightLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveName(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;

    super.unbind();
  }
}
