/*
 * Binds the batch-marking screen's views and its score button to a BatchMarkingHomeworkActivity
 * through ButterKnife's Finder. inject first runs the MainFrameActivity binding so inherited
 * fields are set. It then looks up each required id on the source, throws IllegalStateException if
 * the id is absent, and casts the view into its field. reset follows the same order, clearing the
 * parent fields before the four fields of its own.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.custom.ChildIconHorizonContainer;
import com.alvivel.axt.view.packagelistandexerciselist.ViewForPackageListInHomework;

public class BatchMarkingHomeworkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BatchMarkingHomeworkActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131624389);
    // A missing view fails here at bind time instead of leaving a null field that would break
    // later use.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624389' for field 'layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the id resolves to a view of another type.
    target.layout = (LinearLayout) view;
    view = finder.findById(source, 2131624390);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624390' for field 'pagerContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pagerContainer = (ChildIconHorizonContainer) view;
    view = finder.findById(source, 2131624011);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624011' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, 2131624392);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624392' for field 'viewForPackageListInHomework' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.viewForPackageListInHomework = (ViewForPackageListInHomework) view;
    view = finder.findById(source, 2131624602);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'giveScore' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This view is not stored in any field; only its listener holds target, which is final so the
    // anonymous class can capture it. Every click calls giveScore, whichever view p0 is.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.giveScore();
        }
      }
    );
  }

  public static void reset(BatchMarkingHomeworkActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.layout = null;
    target.pagerContainer = null;
    target.title = null;
    // reset only clears fields, so the giveScore listener stays on its view.
    target.viewForPackageListInHomework = null;
  }
}
