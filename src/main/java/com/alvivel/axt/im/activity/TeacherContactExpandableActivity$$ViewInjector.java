/*
 * Adds one click handler on top of the BaseContactExpandableActivity bindings: the
 * search_contact_and_group view calls searchBarOnClick. No field keeps that view, so reset only
 * has to delegate to the base reset.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class TeacherContactExpandableActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherContactExpandableActivity target, Object source) {
    BaseContactExpandableActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.search_contact_and_group);
    // The view is still required even though only its listener is used, so its absence throws.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624791' for method 'searchBarOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.searchBarOnClick();
        }
      });
  }

  /**
   * Clears only the base fields; the listener set in inject stays on its view.
   */
  public static void reset(TeacherContactExpandableActivity target) {
    BaseContactExpandableActivity$$ViewInjector.reset(target);
  }
}
