/*
 * Binds the views of a ContactGroupItemView header row to its fields through a ButterKnife Finder,
 * and clears them again. inject looks up five views by id and stops with IllegalStateException at
 * the first missing one. reset sets the same five fields back to null.
 */
package com.alvivel.axt.im.view;

import android.view.View;

import butterknife.ButterKnife;

public class ContactGroupItemView$$ViewInjector {
  /**
   * Casts clazzName and clazzOutdated to TextView and arrow to ImageView, and keeps topLine and
   * bottomLine as plain View. An earlier failed lookup leaves every field after it unassigned.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.ContactGroupItemView target, Object source) {
    View view;
    view = finder.findById(source, 2131624706);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624706' for field 'clazzName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzName = (android.widget.TextView) view;
    view = finder.findById(source, 2131624708);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624708' for field 'arrow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.arrow = (android.widget.ImageView) view;
    view = finder.findById(source, 2131624705);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624705' for field 'topLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topLine = view;
    view = finder.findById(source, 2131624709);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624709' for field 'bottomLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLine = view;
    view = finder.findById(source, 2131624707);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624707' for field 'clazzOutdated' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.clazzOutdated = (android.widget.TextView) view;
  }

  /**
   * Undoes inject field by field, so the row must be injected again before the fields are used.
   */
  public static void reset(com.alvivel.axt.im.view.ContactGroupItemView target) {
    target.clazzName = null;
    target.arrow = null;
    target.topLine = null;
    target.bottomLine = null;
    target.clazzOutdated = null;
  }
}
