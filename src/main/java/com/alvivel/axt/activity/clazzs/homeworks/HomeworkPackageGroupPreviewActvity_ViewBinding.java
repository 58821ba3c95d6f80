/*
 * Binds five views of the homework package group preview screen into the activity and nulls them
 * again on unbind. Like the other bindings here, the base binding runs first and is unbound last.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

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
    // The root is the activity's decor view, which holds the content layout once it is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPackageGroupPreviewActvity_ViewBinding(final HomeworkPackageGroupPreviewActvity target, View source) {
    super(target, source);

    this.target = target;

    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", VisaIconView.class);
    // The field is named unitname in lower case, while the id is unit_name.
    target.unitname = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitname'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.homeworkTime = Utils.findRequiredViewAsType(source, R.id.homework_time, "field 'homeworkTime'", TextView.class);
    // The package_layout id must resolve to a LinearLayout, or binding throws.
    target.packageLayout = Utils.findRequiredViewAsType(source, R.id.package_layout, "field 'packageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkPackageGroupPreviewActvity target = this.target;
    // Throws on a repeated unbind, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIcon = null;
    target.unitname = null;
    target.courseName = null;
    target.homeworkTime = null;
    target.packageLayout = null;

    // The base class's bindings are released after this class's own.
    super.unbind();
  }
}
