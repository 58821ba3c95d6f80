/*
 * Fills the marker view's two rate TextViews from its layout and clears them again on unbind.
 */
package com.alvivel.axt.view.custom.clazz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class TaskChartMarkerView_ViewBinding implements Unbinder {
  private TaskChartMarkerView target;

  @UiThread
  public TaskChartMarkerView_ViewBinding(TaskChartMarkerView target) {
    // Searches the target's own view tree for the ids.
    this(target, target);
  }

  @UiThread
  public TaskChartMarkerView_ViewBinding(TaskChartMarkerView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or is not a TextView, so the layout must
    // hold both.
    target.finishRate = Utils.findRequiredViewAsType(source, R.id.finish_rate, "field 'finishRate'", TextView.class);
    target.correctRate = Utils.findRequiredViewAsType(source, R.id.correct_rate, "field 'correctRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskChartMarkerView target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishRate = null;
    target.correctRate = null;
  }
}
