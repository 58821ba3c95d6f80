/*
 * Binds BaseChatActivity's chat menu grid view, first delegating to the MainFrameActivity injector
 * so inherited fields are bound before this class's own; reset undoes both in the same order.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.MyGridView;

public class BaseChatActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseChatActivity target, Object source) {
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.chat_menu);
    // A missing chat_menu view throws immediately instead of leaving chatMenuGridView null.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624784' for field 'chatMenuGridView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chatMenuGridView = (MyGridView) view;
  }

  public static void reset(BaseChatActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    // Drops the reference to the grid view after the parent's fields are reset.
    target.chatMenuGridView = null;
  }
}
