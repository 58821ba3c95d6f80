/*
 * Wires the preview screen's publish button to publishClazzWork after the parent binding has set
 * up the inherited views. It keeps the button so unbind can detach the listener. A second unbind
 * is rejected.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class BaseTeacherClazzWorkPreviewActivity_ViewBinding extends BaseTeacherClazzWorkDetailActivity_ViewBinding {
  private BaseTeacherClazzWorkPreviewActivity target;

  /**
   * Held only so unbind can remove the click listener it installed.
   */
  private View publishClazzWorkButtonView;

  @UiThread
  public BaseTeacherClazzWorkPreviewActivity_ViewBinding(BaseTeacherClazzWorkPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTeacherClazzWorkPreviewActivity_ViewBinding(final BaseTeacherClazzWorkPreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no publish button, naming the method that needed it.
    view = Utils.findRequiredView(source, R.id.publish_clazz_work_button, "method 'publishClazzWork'");
    publishClazzWorkButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled, adding to the activity's own setClickable(false).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishClazzWork(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    publishClazzWorkButtonView.setOnClickListener(null);
    publishClazzWorkButtonView = null;

    // Runs after this class's own cleanup, so the parent releases the inherited views last.
    super.unbind();
  }
}
