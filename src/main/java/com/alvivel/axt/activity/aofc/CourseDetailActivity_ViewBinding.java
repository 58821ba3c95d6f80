/*
 * Binds the course detail screen's views to the fields of a CourseDetailActivity and clears them
 * again. The constructor finds each view by id under a root view and stores it in the matching
 * activity field, checking its type where one is given. unbind() later nulls all those same
 * fields. The binding holds the activity only between construction and unbind(), so unbind() can
 * be called once.
 */
package com.alvivel.axt.activity.aofc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // With no root given, the window's decor view is used, so any view in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView calls throw if the id is missing from the layout, so a
    // binding error shows at construction and not later as a null field. The quoted field name
    // appears in that error message.
    target.summaryContainer =
        Utils.findRequiredViewAsType(
            source, R.id.course_summary_container, "field 'summaryContainer'", LinearLayout.class);
    // summaryLayout, backView, dividerView and notifyHintView are kept as plain View, so no type
    // check is made for them.
    target.summaryLayout =
        Utils.findRequiredView(source, R.id.course_summary_layout, "field 'summaryLayout'");
    target.attendInfoView =
        Utils.findRequiredViewAsType(
            source, R.id.attend_info_text, "field 'attendInfoView'", TextView.class);
    target.notifyAllView =
        Utils.findRequiredViewAsType(
            source, R.id.notify_all_view, "field 'notifyAllView'", TextView.class);
    target.backView = Utils.findRequiredView(source, R.id.back_view, "field 'backView'");
    target.statusView =
        Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", ImageView.class);
    target.classMemberLayout =
        Utils.findRequiredViewAsType(
            source, R.id.class_member_layout, "field 'classMemberLayout'", LinearLayout.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_review, "field 'dividerView'");
    target.instructionView =
        Utils.findRequiredViewAsType(
            source, R.id.report_instruction, "field 'instructionView'", TextView.class);
    target.emptyGroup =
        Utils.findRequiredViewAsType(source, R.id.empty_group, "field 'emptyGroup'", Group.class);
    target.durationView =
        Utils.findRequiredViewAsType(source, R.id.duration_view, "field 'durationView'", TextView.class);
    target.lessonTime =
        Utils.findRequiredViewAsType(source, R.id.lesson_time, "field 'lessonTime'", TextView.class);
    target.notifyHintView = Utils.findRequiredView(source, R.id.notify_instruction, "field 'notifyHintView'");
    target.nameLayout =
        Utils.findRequiredViewAsType(source, R.id.course_name_layout, "field 'nameLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A second call then finds null
    // and throws instead of clearing the fields twice.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset, so the activity no longer holds these views
    // after unbind.
    target.summaryContainer = null;
    target.summaryLayout = null;
    target.attendInfoView = null;
    target.notifyAllView = null;
    target.backView = null;
    target.statusView = null;
    target.classMemberLayout = null;
    target.dividerView = null;
    target.instructionView = null;
    target.emptyGroup = null;
    target.durationView = null;
    target.lessonTime = null;
    target.notifyHintView = null;
    target.nameLayout = null;
  }
}
