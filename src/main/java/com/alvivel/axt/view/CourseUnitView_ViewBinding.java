/*
 * Fills CourseUnitView's five fields from views found by id in the source, and nulls them in
 * unbind. The fields are the expand switch and its icon, the first unit row, the unit container
 * and the course name. A missing id, or a view of another class, throws at bind time with the
 * field named in the message.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class CourseUnitView_ViewBinding implements Unbinder {
  private CourseUnitView target;

  @UiThread
  public CourseUnitView_ViewBinding(CourseUnitView target) {
    // Searching the target itself means these ids must lie inside the target's own view hierarchy.
    this(target, target);
  }

  @UiThread
  public CourseUnitView_ViewBinding(CourseUnitView target, View source) {
    this.target = target;

    target.expandSwitch = Utils.findRequiredViewAsType(source, R.id.expand_switch, "field 'expandSwitch'", RelativeLayout.class);
    target.expandSwitchIcon = Utils.findRequiredViewAsType(source, R.id.expand_switch_icon, "field 'expandSwitchIcon'", ImageView.class);
    target.firstCourseUnitView = Utils.findRequiredViewAsType(source, R.id.first_course_unit_view, "field 'firstCourseUnitView'", RelativeLayout.class);
    target.courseUnitViewContainer = Utils.findRequiredViewAsType(source, R.id.course_unit_view_container, "field 'courseUnitViewContainer'", LinearLayout.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name_sub, "field 'courseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseUnitView target = this.target;
    // unbind may run once per binding; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandSwitch = null;
    target.expandSwitchIcon = null;
    target.firstCourseUnitView = null;
    target.courseUnitViewContainer = null;
    target.courseName = null;
  }
}
