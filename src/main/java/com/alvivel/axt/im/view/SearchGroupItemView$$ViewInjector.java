/*
 * Binds a SearchGroupItemView's group name text and bottom line view by resource id. inject finds,
 * null-checks and assigns each view in turn, throwing IllegalStateException for the first one
 * missing. reset clears both fields.
 */
package com.alvivel.axt.im.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class SearchGroupItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.SearchGroupItemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.search_group_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625091' for field 'searchGroupName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.searchGroupName = (TextView) view;
    view = finder.findById(source, R.id.search_group_bottom_line);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625092' for field 'bottomLine' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.bottomLine = view;
  }

  public static void reset(com.alvivel.axt.im.view.SearchGroupItemView target) {
    target.searchGroupName = null;
    target.bottomLine = null;
  }
}
