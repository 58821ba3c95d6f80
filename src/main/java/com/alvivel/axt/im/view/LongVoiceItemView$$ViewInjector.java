/*
 * Binds three child views of a LongVoiceItemView to its fields by resource id. inject looks each
 * view up through the given finder, casts it and stores it, and reset sets the same fields back to
 * null. inject needs a source that already holds the long voice views, or it throws.
 */
package com.alvivel.axt.im.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvivel.axt.R;

public class LongVoiceItemView$$ViewInjector {
  /**
   * Lookups run in a fixed order: left image, time, right image. The first missing view throws
   * IllegalStateException, so the fields after it stay unassigned while the earlier ones remain
   * set.
   */
  public static void inject(ButterKnife.Finder finder, final com.alvivel.axt.im.view.LongVoiceItemView target, Object source) {
    View view;
    view = finder.findById(source, R.id.long_voice_left_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625007' for field 'leftImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.leftImage = (ImageView) view;
    view = finder.findById(source, R.id.long_voice_time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625008' for field 'time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.time = (TextView) view;
    view = finder.findById(source, R.id.long_voice_right_image);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131625009' for field 'rightImage' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.rightImage = (ImageView) view;
  }

  /**
   * Drops all three view references from the target. Call it once the bound views are no longer in
   * use.
   */
  public static void reset(com.alvivel.axt.im.view.LongVoiceItemView target) {
    target.leftImage = null;
    target.time = null;
    target.rightImage = null;
  }
}
