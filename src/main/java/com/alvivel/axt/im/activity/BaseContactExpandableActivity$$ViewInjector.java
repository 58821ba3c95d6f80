/*
 * Binds the contact screen's expandable list, search box and title-bar click handler to views
 * located through a ButterKnife finder, and clears those fields again in reset. inject runs the
 * MainFrameActivity injector first so inherited views are bound before these, and reset clears the
 * parent's fields the same way. Any required view that cannot be found stops injection with an
 * IllegalStateException naming the field or method.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/** Triggers injection of annotated views and methods in an activity. */
@SuppressWarnings("ConstantConditions")
public class BaseContactExpandableActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final BaseContactExpandableActivity target, Object source) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // One local view is reused for each lookup, and each result is checked for null before the
    // cast, so a missing layout id fails here with a readable message.
    view = finder.findById(source, R.id.contact_expandable_list_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131625093" + "' for field 'expandableListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.expandableListView = (android.widget.ExpandableListView) view;
    view = finder.findById(source, R.id.search_contact_and_group);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131624791" + "' for field 'searchContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchContact = (com.alvivel.axt.im.view.SearchBoxView) view;
    view = finder.findById(source, R.id.lib_title_right_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131624603" + "' for method 'onClickTitleRightText' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Only a listener is attached to the title-bar text view and no field keeps it, so reset has
    // nothing of its own to clear for this view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View view) {
          target.onClickTitleRightText();
        }
      });
  }

  public static void reset(BaseContactExpandableActivity target) {
    com.alvivel.axt.activity.MainFrameActivity$$ViewInjector.reset(target);

    target.expandableListView = null;
    target.searchContact = null;
  }
}
