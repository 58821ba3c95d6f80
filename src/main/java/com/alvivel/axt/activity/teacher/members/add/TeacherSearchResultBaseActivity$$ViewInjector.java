/*
 * Attaches the search-result screen's user info view, description text and button to fields on its
 * activity. inject runs the MainFrameActivity binding first. It then looks up each view by id
 * through the finder on source, throws IllegalStateException if one is missing and casts it to the
 * field's type. No click listener is attached here, so the button is only stored, and reset nulls
 * all three fields after the parent reset.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TeacherSearchResultBaseActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.add.TeacherSearchResultBaseActivity target, Object source) {
    // Binding the inherited fields comes first, so an error there leaves all three fields here
    // unset.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.user_info);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624567" + "' for field 'userSampleInfoView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.userSampleInfoView = (com.alvivel.axt.view.UserSampleInfoView) view;
    view = finder.findById(source, R.id.extra_desc);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624568" + "' for field 'extraDesc' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.extraDesc = (android.widget.TextView) view;
    view = finder.findById(source, R.id.invent_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
          + "2131624569" + "' for field 'inventBtn' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The button is only assigned to inventBtn here, and any click handling has to be set up
    // elsewhere.
    target.inventBtn = (android.widget.Button) view;
  }

  public static void reset(com.alvivel.axt.activity.teacher.members.add.TeacherSearchResultBaseActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.userSampleInfoView = null;
    target.extraDesc = null;
    target.inventBtn = null;
  }
}
