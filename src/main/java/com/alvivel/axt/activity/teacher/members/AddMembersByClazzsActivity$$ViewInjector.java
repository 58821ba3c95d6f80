/*
 * Binds five required views of AddMembersByClazzsActivity through ButterKnife: the chosen-member
 * RecyclerView, the ExpandableListView of clazzs, a notice TextView and two LinearLayout
 * containers. inject runs the MainFrameActivity injector first so inherited fields are bound, then
 * looks up each id in a fixed order. reset undoes both levels by nulling the fields.
 */
package com.alvivel.axt.activity.teacher.members;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class AddMembersByClazzsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.teacher.members.AddMembersByClazzsActivity target, Object source) {
    View view;
    // Parent bindings come first, so a view missing from the parent level throws before any field
    // of this class is set.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);
    view = finder.findById(source, R.id.chosen_member_list);
    // A missing required view aborts injection with IllegalStateException; fields assigned earlier
    // in this method stay set and later ones stay unassigned.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624062" + "' for field 'chosenMemberList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chosenMemberList = (android.support.v7.widget.RecyclerView) view;
    // The id clazzs_list feeds the field expandableListView, and no_other_clazz below feeds
    // noClazzesContainer, so field and id names differ here.
    view = finder.findById(source, R.id.clazzs_list);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624064" + "' for field 'expandableListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.expandableListView = (android.widget.ExpandableListView) view;
    view = finder.findById(source, R.id.text_notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624061" + "' for field 'textNotice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.textNotice = (android.widget.TextView) view;
    view = finder.findById(source, R.id.no_other_clazz);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624065" + "' for field 'noClazzesContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noClazzesContainer = (android.widget.LinearLayout) view;
    view = finder.findById(source, R.id.clazz_list_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624060" + "' for field 'clazzListContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzListContainer = (android.widget.LinearLayout) view;
  }

  public static void reset(com.alvivel.axt.activity.teacher.members.AddMembersByClazzsActivity target) {
    // The parent is reset first, then the five fields are nulled so the activity no longer holds
    // references to these views.
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);
    target.chosenMemberList = null;
    target.expandableListView = null;
    target.textNotice = null;
    target.noClazzesContainer = null;
    target.clazzListContainer = null;
  }
}
