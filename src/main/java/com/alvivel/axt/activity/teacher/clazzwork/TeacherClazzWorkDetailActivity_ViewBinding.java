/*
 * Binds the detail activity's title right layout to onRightTitleClick through a debouncing
 * listener, in addition to the bindings the base detail binding makes. unbind detaches that
 * listener and then calls the parent unbind.
 */
package com.alvivel.axt.activity.teacher.clazzwork;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TeacherClazzWorkDetailActivity_ViewBinding extends BaseTeacherClazzWorkDetailActivity_ViewBinding {
  private TeacherClazzWorkDetailActivity target;

  private View libTitleRightLayoutView;

  @UiThread
  public TeacherClazzWorkDetailActivity_ViewBinding(TeacherClazzWorkDetailActivity target) {
    // Roots every lookup at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherClazzWorkDetailActivity_ViewBinding(final TeacherClazzWorkDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'onRightTitleClick'");
    libTitleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightTitleClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call, since target is cleared here on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // This listener is detached before the parent clears its own bindings.
    libTitleRightLayoutView.setOnClickListener(null);
    libTitleRightLayoutView = null;

    super.unbind();
  }
}
