/*
 * Binds AVSingleChatActivity's views through ButterKnife's Finder: inject first runs the
 * BaseChatActivity binding, then wires one required view's click to OnClickTitleRightIcon. reset
 * only delegates to the parent, because no field is stored here.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

public class AVSingleChatActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.AVSingleChatActivity target, Object source) {
    BaseChatActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, 2131624604);
    // A missing view fails fast with IllegalStateException rather than leaving the title icon
    // without a click handler.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624604' for method 'OnClickTitleRightIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickTitleRightIcon();
        }
      });
  }

  public static void reset(com.alvivel.axt.im.activity.AVSingleChatActivity target) {
    BaseChatActivity$$ViewInjector.reset(target);

  }
}
