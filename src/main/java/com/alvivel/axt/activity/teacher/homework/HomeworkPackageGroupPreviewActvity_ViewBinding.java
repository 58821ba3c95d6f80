/*
 * Connects the five view fields of HomeworkPackageGroupPreviewActvity to views found by id under a
 * root view, and clears them on unbind. The one-argument constructor uses the window's decor view
 * as the root, and the parent binding handles the fields of MainFrameActivity. Each lookup is
 * required and checks the view's type, so a missing id or a view of the wrong class fails when
 * binding.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.VisaIconView;

public class HomeworkPackageGroupPreviewActvity_ViewBinding extends MainFrameActivity_ViewBinding {
  private HomeworkPackageGroupPreviewActvity target;

  @UiThread
  public HomeworkPackageGroupPreviewActvity_ViewBinding(HomeworkPackageGroupPreviewActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPackageGroupPreviewActvity_ViewBinding(HomeworkPackageGroupPreviewActvity target, View source) {
    super(target, source);

    this.target = target;

    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", VisaIconView.class);
    target.unitname = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitname'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name_sub, "field 'courseName'", TextView.class);
    target.homeworkTime = Utils.findRequiredViewAsType(source, R.id.homework_time, "field 'homeworkTime'", TextView.class);
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.package_layout, "field 'packageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkPackageGroupPreviewActvity target = this.target;
    // Unbinding is allowed once. A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared before super.unbind, so the parent then clears the bindings it owns.
    target.typeIcon = null;
    target.unitname = null;
    target.courseName = null;
    target.homeworkTime = null;
    target.packageLayout = null;

    super.unbind();
  }
}
