/*
 * Connects the sound recording screen to SoundRecordingActivity. The constructor stores eleven
 * typed views in the activity. It then gives two of them debounced click listeners: the record
 * button calls checkoutStatus with the clicked view, and the delete text calls deleteSoundRecord
 * with no argument. Those two views are also kept here, so unbind can remove their listeners.
 * unbind clears the fields, detaches both listeners and finishes with the parent binding's
 * cleanup, and throws if it runs twice.
 */
package com.alvivel.axt.activity.clazzs.records;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity_ViewBinding;
import com.alvivel.axt.view.RoundProgressBar;

public class SoundRecordingActivity_ViewBinding extends MainFrameActivity_ViewBinding {
  /**
   * The activity whose fields are bound. Null after unbind, which is how a second unbind is
   * detected.
   */
  private SoundRecordingActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The listener holds the activity, so it
   * has to be detached.
   */
  private View viewTouchToStartSoundRecord;

  private View viewDeleteTheSoundRecord;

  @UiThread
  public SoundRecordingActivity_ViewBinding(SoundRecordingActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundRecordingActivity_ViewBinding(final SoundRecordingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong class throws IllegalStateException. For example, roundProgressBar
    // must be a RoundProgressBar.
    target.sound_play_time = Utils.findRequiredViewAsType(source, R.id.sound_play_time, "field 'sound_play_time'", TextView.class);
    target.sound_recorded_time = Utils.findRequiredViewAsType(source, R.id.sound_recorded_time, "field 'sound_recorded_time'", TextView.class);
    target.sound_recording_time = Utils.findRequiredViewAsType(source, R.id.sound_recording_time, "field 'sound_recording_time'", TextView.class);
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.touch_to_start_sound_record = Utils.findRequiredViewAsType(source, R.id.touch_to_start_sound_record, "field 'touch_to_start_sound_record'", ImageButton.class);
    target.sound_recording_notice = Utils.findRequiredViewAsType(source, R.id.sound_recording_notice, "field 'sound_recording_notice'", TextView.class);
    target.play_seekbar = Utils.findRequiredViewAsType(source, R.id.play_seekbar, "field 'play_seekbar'", SeekBar.class);
    target.record_has_down_time = Utils.findRequiredViewAsType(source, R.id.record_has_down_time, "field 'record_has_down_time'", TextView.class);
    target.delete_the_sound_record = Utils.findRequiredViewAsType(source, R.id.delete_the_sound_record, "field 'delete_the_sound_record'", TextView.class);
    target.layout_sound_play = Utils.findRequiredViewAsType(source, R.id.layout_sound_play, "field 'layout_sound_play'", LinearLayout.class);
    target.display_sound_layout = Utils.findRequiredViewAsType(source, R.id.display_sound_layout, "field 'display_sound_layout'", LinearLayout.class);
    // This view was already stored in touch_to_start_sound_record above. It is looked up again so
    // it can get a listener.
    view = Utils.findRequiredView(source, R.id.touch_to_start_sound_record, "method 'checkoutStatus'");
    viewTouchToStartSoundRecord = view;
    // Debounced, so a fast double tap does not call checkoutStatus twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The raw View is passed without a cast, so checkoutStatus receives exactly the view that
        // was clicked.
        target.checkoutStatus(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_the_sound_record, "method 'deleteSoundRecord'");
    viewDeleteTheSoundRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click argument is ignored here, because deleteSoundRecord takes no parameters.
        target.deleteSoundRecord();
      }
    });
  }

  @Override
  public void unbind() {
    SoundRecordingActivity target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound_play_time = null;
    target.sound_recorded_time = null;
    target.sound_recording_time = null;
    target.roundProgressBar = null;
    target.touch_to_start_sound_record = null;
    target.sound_recording_notice = null;
    target.play_seekbar = null;
    target.record_has_down_time = null;
    target.delete_the_sound_record = null;
    target.layout_sound_play = null;
    target.display_sound_layout = null;

    // Each listener is removed before its view reference is dropped, so neither view keeps a path
    // to the activity.
    viewTouchToStartSoundRecord.setOnClickListener(null);
    viewTouchToStartSoundRecord = null;
    viewDeleteTheSoundRecord.setOnClickListener(null);
    viewDeleteTheSoundRecord = null;

    // The parent binding's views are cleared last.
    super.unbind();
  }
}
