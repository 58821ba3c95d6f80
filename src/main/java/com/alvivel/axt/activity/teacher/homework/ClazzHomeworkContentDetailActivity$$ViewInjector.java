/*
 * Looks up six views by id in the source, casts each to its field's type on a
 * ClazzHomeworkContentDetailActivity and stores it there, after the MainFrameActivity binding has
 * filled the inherited fields. If finder.findById returns null for any id, binding stops with an
 * IllegalStateException and the fields after it stay unset. The markHomework button also gets a
 * click listener that calls setMarkHomework on the target. reset works in the same order: parent
 * fields first, then the six fields are set to null.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.ExtendUnitDetailView;
import com.alvivel.axt.view.PackageGroupDetailView;

public class ClazzHomeworkContentDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ClazzHomeworkContentDetailActivity target, Object source) {
    // The parent binding runs first, so inherited fields are set before any of this class's
    // lookups can throw.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    // One local is reused for every lookup, and each field is assigned only after its own null
    // check passes.
    View view;
    view = finder.findById(source, R.id.package_group_detail_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624298' for field 'packageGroupDetailView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view under this id is not a
    // PackageGroupDetailView.
    target.packageGroupDetailView = (PackageGroupDetailView) view;
    view = finder.findById(source, R.id.extend_unit_detail_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624299' for field 'extendUnitDetailView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.extendUnitDetailView = (ExtendUnitDetailView) view;
    view = finder.findById(source, R.id.scroll_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624274' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollView = (ScrollView) view;
    view = finder.findById(source, R.id.x_need_to_mark);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624151' for field 'xNeedToMark' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.xNeedToMark = (TextView) view;
    view = finder.findById(source, R.id.mark_homework);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624152' for field 'markHomework' and method 'setMarkHomework' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.markHomework = (Button) view;
    // The listener captures the final target and ignores the clicked view p0, so each click calls
    // setMarkHomework on the target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.setMarkHomework();
        }
      });
    view = finder.findById(source, R.id.batch_mark_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624150' for field 'batchMarkLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.batchMarkLayout = (LinearLayout) view;
  }

  public static void reset(ClazzHomeworkContentDetailActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    // Only the fields are cleared here; the click listener stays set on the button and still
    // refers to target.
    target.packageGroupDetailView = null;
    target.extendUnitDetailView = null;
    target.scrollView = null;
    target.xNeedToMark = null;
    target.markHomework = null;
    target.batchMarkLayout = null;
  }
}
