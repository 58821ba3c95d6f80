/*
 * Binds three views of an OldTeacherReportActivity into the activity's fields with ButterKnife:
 * the web view container, the student picker and the mask image. The parent binding binds its own
 * views first, and unbind clears them again. Utils.findRequiredViewAsType throws
 * IllegalStateException naming the field when an id is absent, so the layout must hold each id
 * with a view of the matching class.
 */
package com.alvivel.axt.activity.teacher.report;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class OldTeacherReportActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private OldTeacherReportActivity target;

  @UiThread
  public OldTeacherReportActivity_ViewBinding(OldTeacherReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldTeacherReportActivity_ViewBinding(OldTeacherReportActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webview_container = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webview_container'", FrameLayout.class);
    target.selectStudentView = Utils.findRequiredViewAsType(source, R.id.SelectStudentView, "field 'selectStudentView'", SelectStudentView.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
  }

  @Override
  public void unbind() {
    OldTeacherReportActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview_container = null;
    target.selectStudentView = null;
    target.mask = null;

    super.unbind();
  }
}
