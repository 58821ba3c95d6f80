/*
 * Looks up four views of RelatedReportActivity by id inside a source view and stores them in the
 * activity's fields, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity's whole decor view. The binding keeps its target only until unbind, so it
 * can be unbound only once.
 */
package com.alvivel.axt.activity.aofc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.google.android.flexbox.FlexboxLayout;

public class RelatedReportActivity_ViewBinding implements Unbinder {
  private RelatedReportActivity target;

  @UiThread
  public RelatedReportActivity_ViewBinding(RelatedReportActivity target) {
    // The decor view is the window's root, so every view in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelatedReportActivity_ViewBinding(RelatedReportActivity target, View source) {
    this.target = target;

    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.student_layout, "field 'studentLayout'", FlexboxLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'statusLayout'", LinearLayout.class);
    // The two views are stored as plain View because no cast to a subtype is requested.
    target.saveView = Utils.findRequiredView(source, R.id.save_view, "field 'saveView'");
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RelatedReportActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentLayout = null;
    target.statusLayout = null;
    target.saveView = null;
    target.backView = null;
  }
}
