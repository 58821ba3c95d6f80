/*
 * Connects a RecordPlayView to its layout: it finds the play/pause image, the seek bar and the
 * duration label by id in a source view, stores them in the target's fields, and sends clicks on
 * the image to playPauseOnClick. The one-argument constructor uses the target itself as the
 * source. unbind clears the fields and the click listener, and a second call throws.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class RecordPlayView_ViewBinding implements Unbinder {
  private RecordPlayView target;

  private View playPauseView;

  @UiThread
  public RecordPlayView_ViewBinding(RecordPlayView target) {
    this(target, target);
  }

  @UiThread
  public RecordPlayView_ViewBinding(final RecordPlayView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, with a message naming the field and the click
    // method.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'playPauseOnClick'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    // Kept here because unbind clears the target's field and still has to remove the listener from
    // this view.
    playPauseView = view;
    // The debouncing listener drops rapid repeat clicks before they reach playPauseOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playPauseOnClick();
      }
    });
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressSeekBar'", SeekBar.class);
    target.voiceDuration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voiceDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordPlayView target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playPause = null;
    target.progressSeekBar = null;
    target.voiceDuration = null;

    // Removing the listener stops later clicks from reaching a target whose fields are now null.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
