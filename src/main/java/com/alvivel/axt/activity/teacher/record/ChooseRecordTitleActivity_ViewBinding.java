/*
 * Binds course_schedule_list to ChooseRecordTitleActivity.courseScheduleList and clears it on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor searches any given root after the parent binding has run.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ChooseRecordTitleActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ChooseRecordTitleActivity target;

  @UiThread
  public ChooseRecordTitleActivity_ViewBinding(ChooseRecordTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRecordTitleActivity_ViewBinding(ChooseRecordTitleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or is not a ListView, so the layout must contain it.
    target.courseScheduleList = Utils.findRequiredViewAsType(source, R.id.course_schedule_list, "field 'courseScheduleList'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseRecordTitleActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseScheduleList = null;

    super.unbind();
  }
}
