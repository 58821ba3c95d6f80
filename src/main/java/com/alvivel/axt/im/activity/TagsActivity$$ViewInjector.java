/*
 * Binds the single required RecyclerView of TagsActivity after the MainFrameActivity bindings, and
 * throws IllegalStateException if tag_recyclerView is absent. reset undoes both layers, parent
 * first.
 */
package com.alvivel.axt.im.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class TagsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TagsActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.tag_recyclerView);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625112' for field 'tagRecyclerView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A view of another type under this id fails here with ClassCastException.
    target.tagRecyclerView = (RecyclerView) view;
  }

  public static void reset(TagsActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.tagRecyclerView = null;
  }
}
