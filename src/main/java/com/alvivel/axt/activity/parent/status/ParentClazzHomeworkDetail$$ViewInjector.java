package com.alvivel.axt.activity.parent.status;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ChildAvatarWithPrizeLayout;
import com.alvivel.axt.view.ParentHomeworkHeader;
import com.alvivel.axt.view.ParentPackageGroupDetailView;
import com.alvivel.axt.view.custom.TaskProgressView;

public class ParentClazzHomeworkDetail$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.status.ParentClazzHomeworkDetail target, Object source) {
    // Inherited views are bound first, so the superclass fields exist before this screen's own
    // fields are bound.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.scroll_view);
    // Every field here is required: a missing view throws IllegalStateException naming the field,
    // so a layout lacking any of these ids fails while the screen is being created.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362252' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollView = (ScrollView) view;
    view = finder.findById(source, R.id.top_children);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362255' for field 'topChildrenLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topChildrenLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.homework_charts_and_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362254' for field 'homeworkChartsAndProgress' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeworkChartsAndProgress = (LinearLayout) view;
    view = finder.findById(source, R.id.task_progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362259' for field 'taskProgressView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.taskProgressView = (TaskProgressView) view;
    view = finder.findById(source, R.id.prize_first);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362256' for field 'prizeFirstAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.prizeFirstAvatar = (ChildAvatarWithPrizeLayout) view;
    view = finder.findById(source, R.id.prize_second);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362257' for field 'prizeSecondAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.prizeSecondAvatar = (ChildAvatarWithPrizeLayout) view;
    view = finder.findById(source, R.id.prize_third);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362258' for field 'prizeThirdAvatar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.prizeThirdAvatar = (ChildAvatarWithPrizeLayout) view;
    view = finder.findById(source, R.id.parent_home_header);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362260' for field 'parentHomeworkHeader' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentHomeworkHeader = (ParentHomeworkHeader) view;
    view = finder.findById(source, R.id.parent_package_group_detail_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362261' for field 'parentPackageGroupDetailView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentPackageGroupDetailView = (ParentPackageGroupDetailView) view;
  }

  /**
   * Clears the superclass fields first, then this screen's own. After this every view field is
   * null, and updateUI or setHeaderAvatar would then throw NullPointerException.
   */
  public static void reset(com.alvivel.axt.activity.parent.status.ParentClazzHomeworkDetail target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.scrollView = null;
    target.topChildrenLayout = null;
    target.homeworkChartsAndProgress = null;
    target.taskProgressView = null;
    target.prizeFirstAvatar = null;
    target.prizeSecondAvatar = null;
    target.prizeThirdAvatar = null;
    target.parentHomeworkHeader = null;
    target.parentPackageGroupDetailView = null;
  }
}
