/*
 * Binds the views of a parent homework detail screen into fields of the target activity and wires
 * two click handlers. It first runs the MainFrameActivity injector so the inherited bindings are
 * set up. inject looks up each view by id through the Finder on the given source, casts it and
 * assigns it, throwing IllegalStateException at the first view that is missing. reset nulls the
 * same fields after the parent's reset, so the fields are only usable between inject and reset.
 */
package com.alvivel.axt.activity.parent.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.parent.homework.FinishRatingCorrectRatingBar;

public class ParentHomeworkDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParentHomeworkDetailActivity target, Object source) {
    // The parent bindings run first; if they throw, none of the fields below is assigned.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131624431);
    // Every lookup here is required: a missing view stops injection at that point, leaving earlier
    // fields assigned and later ones unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624431' for field 'urgeTip' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout holds a view of another type under this id.
    target.urgeTip = (LinearLayout) view;
    view = finder.findById(source, 2131624432);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624432' for field 'doHomeworkInPcTip' and method 'onHowToStudyOnlineTipClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.doHomeworkInPcTip = (LinearLayout) view;
    // target is final so the anonymous listener can capture it; each click is forwarded to the
    // activity along with the clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onHowToStudyOnlineTipClick(p0);
        }
      });
    view = finder.findById(source, 2131624245);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624245' for field 'mainScrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mainScrollView = (ScrollView) view;
    view = finder.findById(source, 2131624435);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624435' for field 'finishRatingCorrectRatingBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishRatingCorrectRatingBar = (FinishRatingCorrectRatingBar) view;
    view = finder.findById(source, 2131624439);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624439' for field 'pgResultsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.pgResultsLayout = (LinearLayout) view;
    view = finder.findById(source, 2131624440);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624440' for field 'extendUnitResultsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.extendUnitResultsLayout = (LinearLayout) view;
    view = finder.findById(source, 2131624436);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624436' for field 'favTips' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.favTips = (LinearLayout) view;
    view = finder.findById(source, 2131624438);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624438' for field 'favText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.favText = (TextView) view;
    // This view is looked up only to attach a click listener and is not stored in a field, so
    // reset has nothing to clear for it.
    view = finder.findById(source, 2131624602);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'jumpToRankingActivity' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.jumpToRankingActivity(p0);
        }
      });
  }

  /**
   * Clears the parent's fields, then the eight fields set by inject, so the activity no longer
   * holds these views; the listeners set in inject are not removed from the views.
   */
  public static void reset(ParentHomeworkDetailActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.urgeTip = null;
    target.doHomeworkInPcTip = null;
    target.mainScrollView = null;
    target.finishRatingCorrectRatingBar = null;
    target.pgResultsLayout = null;
    target.extendUnitResultsLayout = null;
    target.favTips = null;
    target.favText = null;
  }
}
