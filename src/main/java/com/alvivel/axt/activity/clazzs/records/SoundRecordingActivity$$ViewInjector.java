package com.alvivel.axt.activity.clazzs.records;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity$$ViewInjector;
import com.alvivel.axt.view.RoundProgressBar;

/**
 * Binds the activity's annotated views and click handlers. ButterKnife.inject in onCreate leads
 * here right after setContentView, so the layout must already hold every id below.
 */
public class SoundRecordingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.activity.clazzs.records.SoundRecordingActivity target, Object source) {
    // Fields declared for MainFrameActivity are bound first, then this class's own fields.
    MainFrameActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findById(source, R.id.sound_play_time);
    // Every view here is required. A missing id throws IllegalStateException and the activity is
    // not set up.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362352' for field 'sound_play_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sound_play_time = (TextView) view;
    view = finder.findById(source, R.id.sound_recorded_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362353' for field 'sound_recorded_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sound_recorded_time = (TextView) view;
    view = finder.findById(source, R.id.sound_recording_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362350' for field 'sound_recording_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sound_recording_time = (TextView) view;
    view = finder.findById(source, R.id.roundProgressBar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362354' for field 'roundProgressBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.roundProgressBar = (RoundProgressBar) view;
    view = finder.findById(source, R.id.touch_to_start_sound_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362355' for field 'touch_to_start_sound_record' and method 'checkoutStatus' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.touch_to_start_sound_record = (ImageButton) view;
    // The round button forwards every tap to checkoutStatus, which picks the action from the
    // current state.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.checkoutStatus(
            p0
          );
        }
      }
    );
    view = finder.findById(source, R.id.sound_recording_notice);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362356' for field 'sound_recording_notice' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.sound_recording_notice = (TextView) view;
    view = finder.findById(source, R.id.play_seekbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362357' for field 'play_seekbar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.play_seekbar = (SeekBar) view;
    view = finder.findById(source, R.id.record_has_down_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362359' for field 'record_has_down_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.record_has_down_time = (TextView) view;
    view = finder.findById(source, R.id.delete_the_sound_record);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362360' for field 'delete_the_sound_record' and method 'deleteSoundRecord' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.delete_the_sound_record = (TextView) view;
    // The delete label ignores the clicked view and calls deleteSoundRecord.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.deleteSoundRecord(
          );
        }
      }
    );
    view = finder.findById(source, R.id.layout_sound_play);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362351' for field 'layout_sound_play' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_sound_play = (LinearLayout) view;
    view = finder.findById(source, R.id.display_sound_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131362358' for field 'display_sound_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.display_sound_layout = (LinearLayout) view;
  }

  /**
   * Clears the parent's bindings and then this class's fields to null. Code that runs afterward
   * must not use them.
   */
  public static void reset(com.alvivel.axt.activity.clazzs.records.SoundRecordingActivity target) {
    MainFrameActivity$$ViewInjector.reset(target);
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
  }
}
