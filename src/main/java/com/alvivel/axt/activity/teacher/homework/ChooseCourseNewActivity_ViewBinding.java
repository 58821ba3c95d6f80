package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

/**
 * Binds course_list onto ChooseCourseNewActivity after the parent has bound the shared frame
 * views. unbind clears that field before the parent clears its own. A second unbind throws
 * IllegalStateException, because the first call sets target to null.
 */
public class ChooseCourseNewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseCourseNewActivity target;

  @UiThread
  public ChooseCourseNewActivity_ViewBinding(ChooseCourseNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCourseNewActivity_ViewBinding(ChooseCourseNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // This lookup fails if the layout has no view with this id or if that view is not a ListView.
    target.course_list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'course_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseCourseNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_list = null;

    super.unbind();
  }
}
