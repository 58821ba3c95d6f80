/*
 * Binds the group chat screen's views. It runs the base chat screen's binding first, then requires
 * the title bar's right icon and sends its clicks to OnClickTitleRightIcon on the target.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class GroupChatActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.activity.GroupChatActivity target, Object source) {
    BaseChatActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.lib_title_right_icon);
    // A missing icon stops binding with an exception rather than leaving the click unhandled.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624604' for method 'OnClickTitleRightIcon' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnClickTitleRightIcon();
        }
      });
  }

  public static void reset(com.alvivel.axt.im.activity.GroupChatActivity target) {
    // Reset only delegates to the base screen; the click listener set in inject is not cleared
    // here.
    BaseChatActivity$$ViewInjector.reset(target);

  }
}
