/*
 * Binds the video screen's views to fields of IMVideoViewActivity and wires two click handlers,
 * after first running the parent MainFrameActivity binding on the same target. inject looks up
 * each id through the Finder. It throws IllegalStateException when a required view is absent, and
 * otherwise casts the view to the field's widget type and stores it. reset clears the parent's
 * fields and then nulls the seven fields set here. Call inject before the fields are used and
 * reset when the views are released.
 */
package com.alvivel.axt.im.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

// Generated code from Butter Knife. Do not modify!
public class IMVideoViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final IMVideoViewActivity target, Object source) {
    // Parent bindings run first, so the inherited fields are set before this class's views are
    // looked up, and a failure there stops the rest.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.im_video);
    // Every view here is required: a null result aborts the whole injection, leaving the fields
    // bound so far set and the rest unset.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624339' for field 'imVideo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.imVideo = (JCVideoPlayerStandard) view;
    view = finder.findById(source, R.id.big_play_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624340' for field 'playerIcon' and method 'playVideoOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playerIcon = (ImageView) view;
    // The listener captures the final target, so a tap calls playVideoOnClick on the activity this
    // injection was run for.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.playVideoOnClick();
        }
      });
    view = finder.findById(source, R.id.video_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624338' for field 'videoImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.videoImg = (ImageView) view;
    view = finder.findById(source, R.id.video_send);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624345' for field 'videoSend' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.videoSend = (TextView) view;
    view = finder.findById(source, R.id.im_video_view_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624343' for field 'title' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.title = (TextView) view;
    view = finder.findById(source, R.id.bottom_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624336' for field 'bottomLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.bottomLayout = (LinearLayout) view;
    view = finder.findById(source, R.id.top_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624341' for field 'topLayout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.topLayout = (LinearLayout) view;
    // The back image gets only a click listener and no field, which is why reset has nothing to
    // clear for it.
    view = finder.findById(source, R.id.back_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624342' for method 'backToChoose' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.backToChoose();
        }
      });
  }

  public static void reset(IMVideoViewActivity target) {
    // Only the field references are dropped; the listeners set during inject stay on the views.
    MainFrameActivity$$ViewInjector.reset(target);
    target.imVideo = null;
    target.playerIcon = null;
    target.videoImg = null;
    target.videoSend = null;
    target.title = null;
    target.bottomLayout = null;
    target.topLayout = null;
  }
}
