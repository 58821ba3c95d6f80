/*
 * Looks up seven views of the class homework list screen by resource id and stores them in the
 * activity's fields, then clears them again on unbind, in the Butter Knife binding style. The base
 * binding runs first in the constructor, and then each id is looked up in the given root view.
 * Unbind can run only once. It drops its reference to the activity and nulls the seven fields
 * before the base unbind runs.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.PullToRefreshView;
import com.alvivel.axt.view.custom.TaskChart;
import com.alvivel.axt.view.custom.clazz.SelectStudentView;

public class ClazzHomeworkListActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzHomeworkListActivity target;

  @UiThread
  public ClazzHomeworkListActivity_ViewBinding(ClazzHomeworkListActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzHomeworkListActivity_ViewBinding(final ClazzHomeworkListActivity target, View source) {
    // The base binding handles its own views before any field below is filled.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type. The
    // quoted field name appears in that error.
    target.list_view_layout = Utils.findRequiredViewAsType(source, R.id.list_view_layout, "field 'list_view_layout'", PullToRefreshView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.selectStudentView = Utils.findRequiredViewAsType(source, R.id.select_student_view, "field 'selectStudentView'", SelectStudentView.class);
    // The id is spelled stduent_homework_layout in the resources and is used here as it stands.
    target.studentHomeworkLayout = Utils.findRequiredViewAsType(source, R.id.stduent_homework_layout, "field 'studentHomeworkLayout'", ScrollView.class);
    target.taskResultLayout = Utils.findRequiredViewAsType(source, R.id.task_resultLayout, "field 'taskResultLayout'", LinearLayout.class);
    target.mask = Utils.findRequiredViewAsType(source, R.id.mask, "field 'mask'", ImageView.class);
    target.taskChart = Utils.findRequiredViewAsType(source, R.id.task_chart, "field 'taskChart'", TaskChart.class);
  }

  @Override
  public void unbind() {
    ClazzHomeworkListActivity target = this.target;
    // A second unbind, or one after the reference was cleared, fails here rather than silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view_layout = null;
    target.list_view = null;
    target.selectStudentView = null;
    target.studentHomeworkLayout = null;
    target.taskResultLayout = null;
    target.mask = null;
    target.taskChart = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
