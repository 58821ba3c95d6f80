/*
 * Binds ParentMessageListActivity's message list: inject runs the MainFrameActivity binding, then
 * looks up messageListView by id and throws IllegalStateException if it is absent, while reset
 * clears the base fields and then messageListView.
 */
package com.alvivel.axt.activity.parent.message;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class ParentMessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ParentMessageListActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, 2131624415);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624415' for field 'messageListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not a ListView.
    target.messageListView = (ListView) view;
  }

  public static void reset(ParentMessageListActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
    target.messageListView = null;
  }
}
