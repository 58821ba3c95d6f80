/*
 * Adds a click binding to the bindings of the parent class: tapping the title bar's right layout
 * calls deleteHomework on the target. unbind removes that listener and then lets the parent clear
 * its own bindings. The click goes through a debouncing listener, so quick repeated taps produce a
 * single call.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class HomeworkPublishOnTimeDetailActivity_ViewBinding extends ConfirmClazzHomeworkAssignActivity_ViewBinding {
  private HomeworkPublishOnTimeDetailActivity target;

  /**
   * Keeps the bound view so unbind can detach its click listener.
   */
  private View view2131231465;

  @UiThread
  public HomeworkPublishOnTimeDetailActivity_ViewBinding(HomeworkPublishOnTimeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPublishOnTimeDetailActivity_ViewBinding(final HomeworkPublishOnTimeDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'deleteHomework'");
    view2131231465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteHomework();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding is allowed once. A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231465.setOnClickListener(null);
    view2131231465 = null;

    super.unbind();
  }
}
