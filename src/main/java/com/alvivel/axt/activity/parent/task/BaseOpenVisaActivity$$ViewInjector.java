package com.alvivel.axt.activity.parent.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.CommentLayoutView;
import com.alvivel.axt.view.ViewForOpenVisa;
import com.alvivel.axt.view.ViewForResultWithStarAndText;
import com.alvivel.axt.view.VoicePlayerWithProgressbar;

/**
 * Binds every injected view of BaseOpenVisaActivity and wires the three visa click handlers.
 */
public class BaseOpenVisaActivity$$ViewInjector {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final BaseOpenVisaActivity target, Object source) {
    // The parent class binds its own fields first, so inherited views are set before this class's
    // views.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, 2131361844);
    // Every view here is required. A layout without one of these ids fails injection with
    // IllegalStateException, not with a later NullPointerException.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361844' for field 'headerWithStarAndText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.headerWithStarAndText = (ViewForResultWithStarAndText) view;
    view = finder.findById(source, 2131361845);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361845' for field 'voicePlayer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voicePlayer = (VoicePlayerWithProgressbar) view;
    view = finder.findById(source, 2131361846);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361846' for field 'chartsLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartsLayout = (LinearLayout) view;
    view = finder.findById(source, 2131361847);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361847' for field 'chartText' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chartText = (TextView) view;
    view = finder.findById(source, 2131361849);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361849' for field 'commentLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentLayout = (LinearLayout) view;
    view = finder.findById(source, 2131361850);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361850' for field 'commentView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.commentView = (CommentLayoutView) view;
    view = finder.findById(source, 2131361851);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361851' for field 'nullExpression' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.nullExpression = (ImageView) view;
    view = finder.findById(source, 2131361853);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361853' for field 'visaHalfYear' and method 'openHalfYearVisa' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaHalfYear = (ViewForOpenVisa) view;
    // A tap anywhere on the visa view starts the half-year order. The view argument is ignored.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openHalfYearVisa();
        }
      });
    view = finder.findById(source, 2131361854);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361854' for field 'visaOneYear' and method 'openOneYearVisa' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaOneYear = (ViewForOpenVisa) view;
    // A tap on the one-year view starts the one-year order.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openOneYearVisa();
        }
      });
    view = finder.findById(source, 2131361855);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361855' for field 'visaTwoYear' and method 'openTwoYearVisa' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.visaTwoYear = (ViewForOpenVisa) view;
    // A tap on the two-year view starts the two-year order.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.openTwoYearVisa();
        }
      });
    view = finder.findById(source, 2131361852);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361852' for field 'openVisaLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.openVisaLayout = (LinearLayout) view;
    view = finder.findById(source, 2131361842);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361842' for field 'packageLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.packageLayout = (LinearLayout) view;
    view = finder.findById(source, 2131361843);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361843' for field 'workNeedInPad' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.workNeedInPad = (TextView) view;
    view = finder.findById(source, 2131361841);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131361841' for field 'parentLayoutForPackage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.parentLayoutForPackage = (LinearLayout) view;
  }

  /**
   * Clears every bound view, starting with the parent's fields, so the activity holds no view
   * references afterwards. Click listeners stay on the views themselves.
   */
  public static void reset(BaseOpenVisaActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.headerWithStarAndText = null;
    target.voicePlayer = null;
    target.chartsLayout = null;
    target.chartText = null;
    target.commentLayout = null;
    target.commentView = null;
    target.nullExpression = null;
    target.visaHalfYear = null;
    target.visaOneYear = null;
    target.visaTwoYear = null;
    target.openVisaLayout = null;
    target.packageLayout = null;
    target.workNeedInPad = null;
    target.parentLayoutForPackage = null;
  }
}
