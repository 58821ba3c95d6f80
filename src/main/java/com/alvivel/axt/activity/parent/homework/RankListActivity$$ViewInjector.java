/*
 * Binds the rank list screen's views to the fields of a RankListActivity and wires one click
 * handler, after first running the binding for the fields declared by MainFrameActivity. inject
 * looks up each view by id in the source through the ButterKnife finder, throws
 * IllegalStateException if one is absent, and casts and stores the rest. reset clears the same
 * fields after the base reset, so inject must run before the fields are used.
 */
package com.alvivel.axt.activity.parent.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.parent.homework.FinishRatingCorrectRatingBar;
import com.alvivel.axt.view.parent.homework.RankItemView;

public class RankListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RankListActivity target, Object source) {
    // The base binding runs first, so a missing base view throws before any of this class's fields
    // are touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // One local is reused for every lookup, and each findById call overwrites it.
    View view;
    view = finder.findById(source, 2131624451);
    // A null result means the source layout has no view with this id; throwing here leaves the
    // fields bound so far set and every later field untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624451' for field 'placeHolder' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.placeHolder = view;
    view = finder.findById(source, 2131624452);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624452' for field 'medalImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not an ImageView; the
    // same holds for each typed assignment below.
    target.medalImage = (ImageView) view;
    view = finder.findById(source, 2131624453);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624453' for field 'myRankLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.myRankLayout = (RelativeLayout) view;
    view = finder.findById(source, 2131624454);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624454' for field 'myRank' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.myRank = (TextView) view;
    view = finder.findById(source, 2131624456);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624456' for field 'rankListText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rankListText = (TextView) view;
    view = finder.findById(source, 2131624435);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624435' for field 'finishRatingCorrectRatingBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.finishRatingCorrectRatingBar = (FinishRatingCorrectRatingBar) view;
    view = finder.findById(source, 2131624457);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624457' for field 'firstRankItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.firstRankItem = (RankItemView) view;
    view = finder.findById(source, 2131624458);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624458' for field 'secondRankItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.secondRankItem = (RankItemView) view;
    view = finder.findById(source, 2131624459);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624459' for field 'thirdRankItem' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.thirdRankItem = (RankItemView) view;
    // This view is never stored in a field and is looked up only to attach the click listener.
    view = finder.findById(source, 2131624602);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624602' for method 'jumpToRuleActivity' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.jumpToRuleActivity(p0);
        }
      });
  }

  /**
   * Mirrors inject by clearing the base fields first, then nulling each field bound here; the
   * click listener set in inject is left attached.
   */
  public static void reset(RankListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.placeHolder = null;
    target.medalImage = null;
    target.myRankLayout = null;
    target.myRank = null;
    target.rankListText = null;
    target.finishRatingCorrectRatingBar = null;
    target.firstRankItem = null;
    target.secondRankItem = null;
    target.thirdRankItem = null;
  }
}
