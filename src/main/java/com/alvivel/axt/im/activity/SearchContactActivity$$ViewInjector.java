/*
 * Binds six required views of the search-contact screen into SearchContactActivity fields, after
 * the MainFrameActivity views are bound. It also routes clicks on the cancel view to the
 * activity's no-argument onClick. inject needs a source whose layout holds every id, because any
 * missing view throws. reset pairs with inject: it runs the parent reset, then nulls the same six
 * fields.
 */
package com.alvivel.axt.im.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class SearchContactActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchContactActivity target, Object source) {
    // Parent bindings run first, so a failure there throws before any of this class's fields are
    // touched.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.search_list_view);
    // Lookups fail fast in this fixed order: a null view throws IllegalStateException. Fields
    // bound earlier stay set and later ones stay untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625090' for field 'searchListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is unchecked, so a view of another type under this id throws ClassCastException
    // here.
    target.searchListView = (ListView) view;
    view = finder.findById(source, R.id.search_contact_et);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625086' for field 'searchContact' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchContact = (EditText) view;
    view = finder.findById(source, R.id.search_cancel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625087' for field 'cancel' and method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancel = (TextView) view;
    // The listener ignores the clicked view p0 and calls target.onClick() with no arguments.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findById(source, R.id.no_search_tv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625089' for field 'noSearchTip' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noSearchTip = (TextView) view;
    view = finder.findById(source, R.id.no_search_ln);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625088' for field 'noSearchTipLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.noSearchTipLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.search_bar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624034' for field 'searchBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchBar = (RelativeLayout) view;
  }

  /**
   * Runs the parent reset before clearing this class's fields. The click listener set in inject is
   * not removed from the cancel view.
   */
  public static void reset(SearchContactActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.searchListView = null;
    target.searchContact = null;
    target.cancel = null;
    target.noSearchTip = null;
    target.noSearchTipLayout = null;
    target.searchBar = null;
  }
}
