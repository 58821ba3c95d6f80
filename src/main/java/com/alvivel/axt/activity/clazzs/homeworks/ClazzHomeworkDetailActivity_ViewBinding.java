/*
 * Connects a ClazzHomeworkDetailActivity to nine views for a task's name, description, units,
 * creation info and result area. Debounced taps on the view at R.id.lib_title_right_layout are
 * forwarded to the activity's notifyAllStudent. The parent binding runs first. unbind clears the
 * nine fields, removes the one listener, then calls the parent's unbind, and throws if repeated.
 */
package com.alvivel.axt.activity.clazzs.homeworks;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;

public class ClazzHomeworkDetailActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  private ClazzHomeworkDetailActivity target;

  /**
   * Held only so unbind can detach its listener; this view has no matching field on the activity.
   */
  private View viewLibTitleRightLayout;

  @UiThread
  public ClazzHomeworkDetailActivity_ViewBinding(ClazzHomeworkDetailActivity target) {
    // Searches the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClazzHomeworkDetailActivity_ViewBinding(final ClazzHomeworkDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.task_name = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'task_name'", TextView.class);
    target.task_detail_description_layout = Utils.findRequiredViewAsType(source, R.id.task_detail_description_layout, "field 'task_detail_description_layout'", LinearLayout.class);
    target.task_detail_description = Utils.findRequiredViewAsType(source, R.id.task_detail_description, "field 'task_detail_description'", TextView.class);
    // The description's more indicator must be an ImageView, unlike the surrounding text and
    // layout views; a different class at that id makes the lookup throw.
    target.task_detail_description_more = Utils.findRequiredViewAsType(source, R.id.task_detail_description_more, "field 'task_detail_description_more'", ImageView.class);
    target.task_unit_layout = Utils.findRequiredViewAsType(source, R.id.task_unit_layout, "field 'task_unit_layout'", LinearLayout.class);
    target.task_creat_info_layout = Utils.findRequiredViewAsType(source, R.id.task_creat_info_layout, "field 'task_creat_info_layout'", LinearLayout.class);
    target.task_create_time = Utils.findRequiredViewAsType(source, R.id.task_create_time, "field 'task_create_time'", TextView.class);
    target.task_creator = Utils.findRequiredViewAsType(source, R.id.task_creator, "field 'task_creator'", TextView.class);
    target.task_resultLayout = Utils.findRequiredViewAsType(source, R.id.task_resultLayout, "field 'task_resultLayout'", LinearLayout.class);
    // The lookup throws if the id is absent under source.
    view = Utils.findRequiredView(source, R.id.lib_title_right_layout, "method 'notifyAllStudent'");
    viewLibTitleRightLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // notifyAllStudent takes no arguments, so the clicked view is neither passed nor cast.
        target.notifyAllStudent();
      }
    });
  }

  @Override
  public void unbind() {
    ClazzHomeworkDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_name = null;
    target.task_detail_description_layout = null;
    target.task_detail_description = null;
    target.task_detail_description_more = null;
    target.task_unit_layout = null;
    target.task_creat_info_layout = null;
    target.task_create_time = null;
    target.task_creator = null;
    target.task_resultLayout = null;

    // Removing the listener ends the view's reference to the captured activity.
    viewLibTitleRightLayout.setOnClickListener(null);
    viewLibTitleRightLayout = null;

    super.unbind();
  }
}
