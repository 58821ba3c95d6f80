/*
 * Fills and clears the six view fields of ClazzWorkDetailHeaderLayout: the constructor finds each
 * view by id in a source view and casts it to TextView, and unbind() sets them back to null.
 */
package com.alvivel.axt.view.clazzwork;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ClazzWorkDetailHeaderLayout_ViewBinding implements Unbinder {
  private ClazzWorkDetailHeaderLayout target;

  @UiThread
  public ClazzWorkDetailHeaderLayout_ViewBinding(ClazzWorkDetailHeaderLayout target) {
    // The one-argument form searches the header's own view tree.
    this(target, target);
  }

  @UiThread
  public ClazzWorkDetailHeaderLayout_ViewBinding(ClazzWorkDetailHeaderLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view is not a TextView.
    target.clazzWorkTitle = Utils.findRequiredViewAsType(source, R.id.clazz_work_title, "field 'clazzWorkTitle'", TextView.class);
    target.examDate = Utils.findRequiredViewAsType(source, R.id.exam_date, "field 'examDate'", TextView.class);
    target.attendCount = Utils.findRequiredViewAsType(source, R.id.attend_count, "field 'attendCount'", TextView.class);
    target.hasNotified = Utils.findRequiredViewAsType(source, R.id.has_notified, "field 'hasNotified'", TextView.class);
    target.examType = Utils.findRequiredViewAsType(source, R.id.exam_type, "field 'examType'", TextView.class);
    target.averageScore = Utils.findRequiredViewAsType(source, R.id.average_score, "field 'averageScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClazzWorkDetailHeaderLayout target = this.target;
    // Clearing target first makes a second unbind() throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clazzWorkTitle = null;
    target.examDate = null;
    target.attendCount = null;
    target.hasNotified = null;
    target.examType = null;
    target.averageScore = null;
  }
}
