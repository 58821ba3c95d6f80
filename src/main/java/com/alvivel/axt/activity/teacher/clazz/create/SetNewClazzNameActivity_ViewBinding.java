/*
 * Wires the class-name screen's right title-bar layout to saveClazzName through a debouncing click
 * listener, and removes that listener on unbind before the superclass unbinds its own bindings.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.tools.BaseEditTextActivity_ViewBinding;

public class SetNewClazzNameActivity_ViewBinding extends BaseEditTextActivity_ViewBinding {
  private SetNewClazzNameActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View view2131231465;

  @UiThread
  public SetNewClazzNameActivity_ViewBinding(SetNewClazzNameActivity target) {
    // Uses the window's decor view as the root in which the title-bar view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewClazzNameActivity_ViewBinding(final SetNewClazzNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'saveClazzName'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClazzName(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, since target is cleared on the first.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131231465.setOnClickListener(null);
    view2131231465 = null;

    super.unbind();
  }
}
