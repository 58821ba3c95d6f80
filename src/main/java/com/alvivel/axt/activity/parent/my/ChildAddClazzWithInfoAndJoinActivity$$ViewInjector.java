/*
 * Binds the six class-detail views of ChildAddClazzWithInfoAndJoinActivity onto its fields, then
 * wires the join button's click to the activity's setJoinClazz handler. Both inject and reset
 * first delegate to the MainFrameActivity injector, so inherited views are bound before, and
 * cleared before, this class's own. Views are looked up in a fixed order through the given finder,
 * so the same code serves any source it can search. Reset nulls the fields that inject set.
 */
package com.alvivel.axt.activity.parent.my;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class ChildAddClazzWithInfoAndJoinActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.parent.my.ChildAddClazzWithInfoAndJoinActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    // Each required view is looked up in turn; the first one that is absent stops injection with
    // an exception, leaving the fields assigned before it already set on target.
    view = finder.findById(source, R.id.clazz_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624077' for field 'clazzIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzIcon = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findById(source, R.id.clazz_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624079' for field 'clazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624106' for field 'clazzCode' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzCode = (android.widget.TextView) view;
    view = finder.findById(source, R.id.school_name_and_locatioin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624107' for field 'schoolNameAndLocation' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.schoolNameAndLocation = (android.widget.TextView) view;
    view = finder.findById(source, R.id.clazz_member_teacher_gridlayout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624109' for field 'clazzMemberTeacherGridLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzMemberTeacherGridLayout = (com.alvivel.axt.view.MyGridView) view;
    view = finder.findById(source, R.id.join_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624110' for field 'joinClazz' and method 'setJoinClazz' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.joinClazz = (android.widget.Button) view;
    // Clicks are forwarded to target.setJoinClazz with the clicked view; target is final so this
    // anonymous listener can capture it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setJoinClazz(p0);
        }
      });
  }

  public static void reset(com.alvivel.axt.activity.parent.my.ChildAddClazzWithInfoAndJoinActivity target) {
    // Clears inherited fields first, mirroring the order used in inject, then releases the six
    // view references held by the activity.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.clazzIcon = null;
    target.clazzName = null;
    target.clazzCode = null;
    target.schoolNameAndLocation = null;
    target.clazzMemberTeacherGridLayout = null;
    target.joinClazz = null;
  }
}
