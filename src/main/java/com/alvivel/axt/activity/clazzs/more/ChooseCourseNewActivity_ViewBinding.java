/*
 * Binds the one course list view of the course chooser screen into the activity. Unbind nulls it,
 * then calls the base unbind.
 */
package com.alvivel.axt.activity.clazzs.more;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseCourseNewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseCourseNewActivity target;

  @UiThread
  public ChooseCourseNewActivity_ViewBinding(ChooseCourseNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCourseNewActivity_ViewBinding(final ChooseCourseNewActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails with an exception naming course_list if the view is absent or not a
    // ListView.
    target.course_list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'course_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseCourseNewActivity target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_list = null;

    super.unbind();
  }
}
