/*
 * Puts the task chart and the task result layout into the homework-history activity's fields after
 * the parent binding has done its own lookups, and clears both on unbind before letting the parent
 * do the same; there are no click handlers, and a second unbind throws.
 */
package com.alvivel.axt.activity.parent.task;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.TaskChart;

public class ParentHomeworkHistoryActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ParentHomeworkHistoryActivity target;

  @UiThread
  public ParentHomeworkHistoryActivity_ViewBinding(ParentHomeworkHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentHomeworkHistoryActivity_ViewBinding(final ParentHomeworkHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.taskChart = Utils.findRequiredViewAsType(source, R.id.task_chart, "field 'taskChart'", TaskChart.class);
    // The resource id uses mixed spelling, task_resultLayout; the lookup depends on that exact
    // name.
    target.taskResultLayout = Utils.findRequiredViewAsType(source, R.id.task_resultLayout, "field 'taskResultLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParentHomeworkHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskChart = null;
    target.taskResultLayout = null;

    super.unbind();
  }
}

