/*
 * Fills the homework-detail activity's fields with its scroll view, layouts, task progress view,
 * three prize avatars, header and package-group detail view, all located by id and type-checked.
 * No click handling is set up here, so unbind only has to null those same nine fields and then let
 * the parent binding release its own. The order of lookups does not matter, but every id is
 * required: a view that is absent or of the wrong type throws during construction and leaves the
 * later fields unset.
 */
package com.alvivel.axt.activity.parent.status;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.ChildAvatarWithPrizeLayout;
import com.alvivel.axt.view.ParentHomeworkHeader;
import com.alvivel.axt.view.ParentPackageGroupDetailView;
import com.alvivel.axt.view.custom.TaskProgressView;

public class ParentClazzHomeworkDetail_ViewBinding extends MainFrameActivity_ViewBinding {
  private ParentClazzHomeworkDetail target;

  @UiThread
  public ParentClazzHomeworkDetail_ViewBinding(ParentClazzHomeworkDetail target) {
    // Searches from the decor view, which covers the whole window including any views the parent
    // binding looks up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParentClazzHomeworkDetail_ViewBinding(final ParentClazzHomeworkDetail target, View source) {
    // Parent lookups run before this class's, so a failure in the shared frame views surfaces
    // first.
    super(target, source);

    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.topChildrenLayout = Utils.findRequiredViewAsType(source, R.id.top_children, "field 'topChildrenLayout'", LinearLayout.class);
    target.homeworkChartsAndProgress = Utils.findRequiredViewAsType(source, R.id.homework_charts_and_progress, "field 'homeworkChartsAndProgress'", LinearLayout.class);
    target.taskProgressView = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgressView'", TaskProgressView.class);
    target.prizeFirstAvatar = Utils.findRequiredViewAsType(source, R.id.prize_first, "field 'prizeFirstAvatar'", ChildAvatarWithPrizeLayout.class);
    target.prizeSecondAvatar = Utils.findRequiredViewAsType(source, R.id.prize_second, "field 'prizeSecondAvatar'", ChildAvatarWithPrizeLayout.class);
    target.prizeThirdAvatar = Utils.findRequiredViewAsType(source, R.id.prize_third, "field 'prizeThirdAvatar'", ChildAvatarWithPrizeLayout.class);
    target.parentHomeworkHeader = Utils.findRequiredViewAsType(source, R.id.parent_home_header, "field 'parentHomeworkHeader'", ParentHomeworkHeader.class);
    target.parentPackageGroupDetailView = Utils.findRequiredViewAsType(source, R.id.parent_package_group_detail_view, "field 'parentPackageGroupDetailView'", ParentPackageGroupDetailView.class);
  }

  @Override
  public void unbind() {
    ParentClazzHomeworkDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind was already called; throwing stops the fields from being cleared
    // twice and the parent from being unbound twice.
    this.target = null;

    target.scrollView = null;
    target.topChildrenLayout = null;
    target.homeworkChartsAndProgress = null;
    target.taskProgressView = null;
    target.prizeFirstAvatar = null;
    target.prizeSecondAvatar = null;
    target.prizeThirdAvatar = null;
    target.parentHomeworkHeader = null;
    target.parentPackageGroupDetailView = null;

    super.unbind();
  }
}

