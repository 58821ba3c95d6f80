/*
 * Binds and releases the single evaluation list view of a StudentEvaluateActivity, after the
 * parent binding has handled the shared frame views.
 */
package com.alvivel.axt.activity.teacher.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class StudentEvaluateActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private StudentEvaluateActivity target;

  @UiThread
  public StudentEvaluateActivity_ViewBinding(StudentEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentEvaluateActivity_ViewBinding(StudentEvaluateActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no evaluate_list ListView.
    target.evaluateList = Utils.findRequiredViewAsType(source, R.id.evaluate_list, "field 'evaluateList'", ListView.class);
  }

  @Override
  public void unbind() {
    StudentEvaluateActivity target = this.target;
    // A second unbind fails here instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluateList = null;

    super.unbind();
  }
}
