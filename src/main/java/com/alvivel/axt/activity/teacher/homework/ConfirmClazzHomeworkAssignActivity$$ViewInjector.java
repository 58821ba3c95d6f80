/*
 * Binds views found in source to the fields of a ConfirmClazzHomeworkAssignActivity and attaches
 * click handlers to two of them. inject first runs the MainFrameActivity injector for the
 * inherited fields. It then looks up each id through the ButterKnife Finder, throws
 * IllegalStateException for a missing view, and casts the view to its field's type. reset mirrors
 * inject: it runs the parent reset, then nulls each field that inject set.
 */
package com.alvivel.axt.activity.teacher.homework;

import android.view.View;

import butterknife.ButterKnife;

public class ConfirmClazzHomeworkAssignActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.homework.ConfirmClazzHomeworkAssignActivity target, Object source) {
    // The parent runs first, so if one of its required views is missing, none of this class's
    // fields are assigned.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    // A single variable is reused for every lookup, so each null check applies only to the view
    // found just before it.
    View view;
    // Lookups do not follow id order. The first missing view in this sequence is the one reported,
    // and fields bound before it stay assigned.
    view = finder.findById(source, 2131624228);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624228' for field 'switchLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view under this id has another type.
    target.switchLayout = (android.widget.LinearLayout) view;
    view = finder.findById(source, 2131624229);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624229' for field 'timeSwitch' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeSwitch = (android.widget.Switch) view;
    view = finder.findById(source, 2131624230);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624230' for field 'publishDateLayout' and method 'setPublishDateLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.publishDateLayout = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    // The listener holds the final target and passes the clicked view on as p0, so the target
    // stays reachable for as long as the view keeps this listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.setPublishDateLayout(p0);
        }
      });
    view = finder.findById(source, 2131624231);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624231' for field 'publishTime' and method 'setPublishTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.publishTime = (com.alvivel.axt.view.text.ViewDisplayInfoClickable) view;
    // This works like the publishDateLayout handler but calls setPublishTime.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.setPublishTime(p0);
        }
      });
    view = finder.findById(source, 2131624233);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624233' for field 'confirmPublishBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    // confirmPublishBtn and displayOnTimePublish are only assigned here; inject sets no listener
    // on them.
    target.confirmPublishBtn = (android.widget.Button) view;
    view = finder.findById(source, 2131624232);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624232' for field 'displayOnTimePublish' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.displayOnTimePublish = (com.alvivel.axt.view.text.ViewDisplayInfoClickableNoArrow) view;
    view = finder.findById(source, 2131624227);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624227' for field 'homeworkAssignList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.homeworkAssignList = (com.alvivel.axt.view.list.ConfirmHomeworkCourseList) view;
    view = finder.findById(source, 2131624226);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624226' for field 'scrollView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.scrollView = (android.widget.ScrollView) view;
    view = finder.findById(source, 2131624225);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624225' for field 'payTitleBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.payTitleBar = (com.alvivel.axt.view.HomeworkNeedToPayTitleBar) view;
  }

  /**
   * Only fields are nulled here. The click listeners set in inject are not removed from their
   * views.
   */
  public static void reset(com.alvivel.axt.activity.teacher.homework.ConfirmClazzHomeworkAssignActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.switchLayout = null;
    target.timeSwitch = null;
    target.publishDateLayout = null;
    target.publishTime = null;
    target.confirmPublishBtn = null;
    target.displayOnTimePublish = null;
    target.homeworkAssignList = null;
    target.scrollView = null;
    target.payTitleBar = null;
  }
}
