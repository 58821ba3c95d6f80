/*
 * Binds the course ListView into a ChooseCourseActivity after the MainFrameActivity_ViewBinding
 * parent binds its own views. unbind nulls that field and then unbinds the parent, and a second
 * call throws.
 */
package com.alvivel.axt.activity.clazzs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseCourseActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseCourseActivity target;

  @UiThread
  public ChooseCourseActivity_ViewBinding(ChooseCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCourseActivity_ViewBinding(final ChooseCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if course_list is missing from the layout or is not a ListView.
    target.course_list = Utils.findRequiredViewAsType(source, R.id.course_list, "field 'course_list'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseCourseActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.course_list = null;

    super.unbind();
  }
}
