/*
 * Finds the class rules screen's rules text, teacher team grid, team title and guide video, and
 * stores them in the activity's fields after the main frame bindings. Each lookup throws
 * IllegalStateException if its view is absent, so the layout must contain all four ids. Reset
 * clears the base bindings, then nulls the same four fields so the activity no longer holds the
 * views.
 */
package com.alvivel.axt.activity.azj;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class AzjClassRulesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.alvivel.axt.activity.azj.AzjClassRulesActivity target, Object source) {
    // Inherited frame views are bound first, and a failure there stops this method before any
    // field below is set.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.class_rules);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624653' for field 'classRules' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout's view has this type; another type throws ClassCastException.
    target.classRules = (android.widget.TextView) view;
    view = finder.findById(source, R.id.teacher_team_member_gridview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624655' for field 'gridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.gridView = (com.alvivel.axt.view.MyGridView) view;
    view = finder.findById(source, R.id.teacher_team_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624654' for field 'teacherTeamTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.teacherTeamTitle = (android.widget.TextView) view;
    view = finder.findById(source, R.id.guide_video);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624074' for field 'noticeVideo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noticeVideo = (com.alvivel.axt.view.AZJGuideVideo) view;
  }

  public static void reset(com.alvivel.axt.activity.azj.AzjClassRulesActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    // Base fields are cleared before these four, the reverse of nothing in particular but matching
    // inject's order.
    target.classRules = null;
    target.gridView = null;
    target.teacherTeamTitle = null;
    target.noticeVideo = null;
  }
}
