/*
 * Binds a right-side message holder to its layout. inject looks up each required view by resource
 * id in source, stores it in the holder's matching field and wires the click handlers, and reset
 * clears those fields again. A missing view stops inject with an IllegalStateException naming the
 * field. A view of another widget type fails its cast with a ClassCastException. The finder
 * decides how source is searched, so the same code serves any root the finder supports.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class RightMessageHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.msgviewholder.RightMessageHolder target, Object source) {
    // One reused slot: each lookup overwrites it before its null check and cast.
    View view;
    view = finder.findById(source, R.id.time_text);
    // Every lookup here is required. A null result aborts inject, leaving the fields assigned so
    // far set and the later ones untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624911' for field 'timeView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.timeView = (TextView) view;

    view = finder.findById(source, R.id.chat_right_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625079' for field 'rightNameView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightNameView = (TextView) view;

    view = finder.findById(source, R.id.right_container);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625080' for field 'rightContainer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightContainer = (LinearLayout) view;

    view = finder.findById(source, R.id.chat_right_text_layout_status);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625074' for field 'statusView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.statusView = (FrameLayout) view;

    view = finder.findById(source, R.id.chat_right_text_progressbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625076' for field 'loadingBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loadingBar = (ProgressBar) view;

    view = finder.findById(source, R.id.chat_right_text_tv_error);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625077' for field 'errorView' and method 'onErrorClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.errorView = (ImageView) view;
    // The clicked view is passed through to onErrorClick, while the icon handlers below call
    // methods that take no argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onErrorClick(p0);
        }
      });

    view = finder.findById(source, R.id.chat_right_text_tv_cancle);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625078' for field 'cancleView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cancleView = (ImageView) view;

    view = finder.findById(source, R.id.chat_middle_progressbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625081' for field 'chatMiddleProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.chatMiddleProgressBar = (ProgressBar) view;

    view = finder.findById(source, R.id.right_icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625082' for field 'rightIcon', method 'iconOnClick', and method 'iconOnLongClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightIcon = (CircleImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.iconOnClick();
        }
      });
    // The boolean from iconOnLongClick goes back to Android; true marks the long press as
    // consumed, so no click is fired after it.
    view.setOnLongClickListener(
      new View.OnLongClickListener() {
        @Override public boolean onLongClick(
          View p0
        ) {
          return target.iconOnLongClick();
        }
      });
  }

  /**
   * Nulls all nine view fields that inject assigns, so the holder stops referencing them.
   * Listeners already set on the views themselves are not removed here.
   */
  public static void reset(com.alvivel.axt.im.view.msgviewholder.RightMessageHolder target) {
    target.timeView = null;
    target.rightNameView = null;
    target.rightContainer = null;
    target.statusView = null;
    target.loadingBar = null;
    target.errorView = null;
    target.cancleView = null;
    target.chatMiddleProgressBar = null;
    target.rightIcon = null;
  }
}
