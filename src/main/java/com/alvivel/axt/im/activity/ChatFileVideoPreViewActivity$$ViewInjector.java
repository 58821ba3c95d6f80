/*
 * Binds the more icon of the chat file video preview and routes its clicks to onClickMore, after
 * running the IMVideoViewActivity injector for the inherited views. reset clears the parent's
 * fields first and then the more field.
 */
package com.alvivel.axt.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

/** Triggers injection of annotated views and methods in an activity. */
@SuppressWarnings("ConstantConditions")
public class ChatFileVideoPreViewActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ChatFileVideoPreViewActivity target, Object source) {
    com.alvivel.axt.im.activity.IMVideoViewActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.more);
    if (view == null) {
      throw new IllegalStateException("Required view with id '"
        + "2131624344" + "' for field 'more' and method 'onClickMore' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.more = (android.widget.ImageView) view;
    // The listener calls through target, so clicks reach onClickMore on the activity this
    // injection ran for.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View view) {
          target.onClickMore();
        }
      });
  }

  public static void reset(ChatFileVideoPreViewActivity target) {
    com.alvivel.axt.im.activity.IMVideoViewActivity$$ViewInjector.reset(target);

    target.more = null;
  }
}
