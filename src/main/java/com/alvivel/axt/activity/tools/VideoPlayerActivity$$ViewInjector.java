/*
 * Binds the video player view of a VideoPlayerActivity through a ButterKnife finder and clears it
 * again, after first passing the inherited views to the MainFrameActivity injector.
 */
package com.alvivel.axt.activity.tools;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;

public class VideoPlayerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VideoPlayerActivity target, Object source) {
    // Parent bindings run first, so a missing parent view throws before this class's own lookup
    // runs.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findById(source, R.id.video_player);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624588' for field 'videoPlayer' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.videoPlayer = (VideoView) view;
  }

  public static void reset(VideoPlayerActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);

    target.videoPlayer = null;
  }
}
