/*
 * Binds AddMembersActivity's one required view through ButterKnife: inject first lets the
 * MainFrameActivity injector fill the inherited fields, then looks up view_add_clazz_member, and
 * throws IllegalStateException if it is absent. reset clears the parent's fields and this one.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AddMembersActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.AddMembersActivity target, Object source) {
    View view;
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    view = finder.findById(source, R.id.view_add_clazz_member);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624887" + "' for field 'viewForAddClazzMember' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the found view is a ViewForAddClazzMember; any other view type there throws
    // ClassCastException.
    target.viewForAddClazzMember = (com.alvivel.axt.view.ViewForAddClazzMember) view;
  }

  public static void reset(com.alvivel.axt.activity.teacher.members.AddMembersActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.viewForAddClazzMember = null;
  }
}
