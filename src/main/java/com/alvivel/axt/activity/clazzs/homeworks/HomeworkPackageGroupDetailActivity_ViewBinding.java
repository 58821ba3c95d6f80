/*
 * Binds the seven views of the homework package group detail screen into the activity's fields.
 * Binding and unbinding follow the same steps as the other bindings: base first when binding, this
 * class's fields first when clearing. The fields include a scroll view, an icon, a linear
 * container and four text views.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.VisaIconView;

public class HomeworkPackageGroupDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private HomeworkPackageGroupDetailActivity target;

  @UiThread
  public HomeworkPackageGroupDetailActivity_ViewBinding(HomeworkPackageGroupDetailActivity target) {
    // The decor view covers the whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkPackageGroupDetailActivity_ViewBinding(final HomeworkPackageGroupDetailActivity target, View source) {
    // The parent binding runs before these lookups.
    super(target, source);

    this.target = target;

    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score_view, "field 'scoreView'", ScrollView.class);
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", VisaIconView.class);
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'unitName'", TextView.class);
    // The field finishCount is filled from the view whose id is finish_rate. A search for one name
    // will not find the other.
    target.finishCount = Utils.findRequiredViewAsType(source, R.id.finish_rate, "field 'finishCount'", TextView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.homeworkTime = Utils.findRequiredViewAsType(source, R.id.homework_time, "field 'homeworkTime'", TextView.class);
    // The container field's id, student_packagegroup_layout, differs from its Java name.
    target.studentHomeworkPackageGroupContainer = Utils.findRequiredViewAsType(source, R.id.student_packagegroup_layout, "field 'studentHomeworkPackageGroupContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkPackageGroupDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreView = null;
    target.typeIcon = null;
    target.unitName = null;
    target.finishCount = null;
    target.courseName = null;
    target.homeworkTime = null;
    target.studentHomeworkPackageGroupContainer = null;

    // Runs the base unbind only after this class's fields are cleared.
    super.unbind();
  }
}
