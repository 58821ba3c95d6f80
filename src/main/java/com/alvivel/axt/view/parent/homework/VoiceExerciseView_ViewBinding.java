/*
 * Finds the player button and the score text by id inside a source view and stores them in a
 * VoiceExerciseView's fields. unbind sets them back to null. Each lookup throws if its id is
 * missing or the view has the wrong type.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;
import com.alvivel.axt.view.PlayerButton;

public class VoiceExerciseView_ViewBinding implements Unbinder {
  private VoiceExerciseView target;

  @UiThread
  public VoiceExerciseView_ViewBinding(VoiceExerciseView target) {
    this(target, target);
  }

  @UiThread
  public VoiceExerciseView_ViewBinding(VoiceExerciseView target, View source) {
    this.target = target;

    target.voicePlayer = Utils.findRequiredViewAsType(source, R.id.voice_player, "field 'voicePlayer'", PlayerButton.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceExerciseView target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicePlayer = null;
    target.scoreText = null;
  }
}
