/*
 * Binds the four views of a left-side message holder by looking each one up through the
 * ButterKnife Finder on the given source and storing it in the matching field of the target.
 * inject must run before the holder touches timeText, chatLeftName, leftIcon or leftContainer.
 * Each lookup that finds nothing throws IllegalStateException, so a layout lacking any of these
 * ids fails at once instead of leaving a null field. reset sets the same four fields back to null.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeftMessageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LeftMessageHolder target, Object source) {
    View view;
    view = finder.findById(source, R.id.time_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624911"
          + "' for field 'timeText' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    // The cast throws ClassCastException if the view found under this id is not a TextView.
    target.timeText = (TextView) view;

    view = finder.findById(source, R.id.chat_left_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624913"
          + "' for field 'chatLeftName' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.chatLeftName = (TextView) view;

    view = finder.findById(source, R.id.left_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624912"
          + "' for field 'leftIcon', method 'iconOnClick', and method 'iconOnLongClick' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.leftIcon = (CircleImageView) view;
    // Both listeners capture the final target, so taps on the icon keep reaching this holder's
    // iconOnClick and iconOnLongClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.iconOnClick();
        }
      });
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(View view) {
          // The boolean from iconOnLongClick decides whether the long press is consumed; returning
          // false lets the view go on to treat the gesture normally.
          return target.iconOnLongClick();
        }
      });

    view = finder.findById(source, R.id.left_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131624914"
          + "' for field 'leftContainer' was not found. If this view is optional add '@Optional'"
          + " annotation.");
    }
    target.leftContainer = (LinearLayout) view;
  }

  /**
   * Only the four fields are cleared; the listeners set on the icon view stay attached to it.
   */
  public static void reset(LeftMessageHolder target) {
    target.timeText = null;
    target.chatLeftName = null;
    target.leftIcon = null;
    target.leftContainer = null;
  }
}
