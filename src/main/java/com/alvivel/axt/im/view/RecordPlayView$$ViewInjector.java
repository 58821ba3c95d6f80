/*
 * Connects a RecordPlayView to its play/pause image, progress seek bar and duration text by
 * resource id. It also routes clicks on the play/pause view to the target's playPauseOnClick.
 * inject stores each view after a null check that throws IllegalStateException. reset nulls the
 * three fields but leaves the click listener on the view.
 */
package com.alvivel.axt.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class RecordPlayView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.RecordPlayView target, Object source) {
    View view;
    view = finder.findById(source, R.id.play_pause);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625056' for field 'playPause' and method 'playPauseOnClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.playPause = (ImageView) view;
    // The listener captures target, which is why target is final. Clicks keep calling into the
    // target for as long as the view holds this listener, even after reset.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.playPauseOnClick();
        }
      });
    // The listener is set before this lookup. If the progress or duration view is missing, inject
    // throws after playPause has already been wired.
    view = finder.findById(source, R.id.progress);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131624878' for field 'progressSeekBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressSeekBar = (SeekBar) view;
    view = finder.findById(source, R.id.voice_duration);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625057' for field 'voiceDuration' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.voiceDuration = (TextView) view;
  }

  public static void reset(com.alvivel.axt.im.view.RecordPlayView target) {
    target.playPause = null;
    target.progressSeekBar = null;
    target.voiceDuration = null;
  }
}
