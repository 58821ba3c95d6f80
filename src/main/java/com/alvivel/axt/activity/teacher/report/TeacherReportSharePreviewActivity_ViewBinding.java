/*
 * Connects TeacherReportSharePreviewActivity's edit, text_num and notice fields to views in its
 * layout and clears them on unbind. The one-argument constructor searches the activity's window
 * decor view. The superclass binds and releases the MainFrameActivity fields.
 */
package com.alvivel.axt.activity.teacher.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class TeacherReportSharePreviewActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private TeacherReportSharePreviewActivity target;

  @UiThread
  public TeacherReportSharePreviewActivity_ViewBinding(TeacherReportSharePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherReportSharePreviewActivity_ViewBinding(TeacherReportSharePreviewActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is absent from the source view or the view is not of the
    // requested type.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherReportSharePreviewActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.text_num = null;
    target.notice = null;

    // This class clears its own fields before the superclass releases its bindings.
    super.unbind();
  }
}
