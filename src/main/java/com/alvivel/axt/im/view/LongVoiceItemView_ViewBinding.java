/*
 * Assigns LongVoiceItemView's three bound fields from its inflated layout, failing at construction
 * if any id is missing, and clears them again in unbind.
 */
package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class LongVoiceItemView_ViewBinding implements Unbinder {
  private LongVoiceItemView target;

  @UiThread
  public LongVoiceItemView_ViewBinding(LongVoiceItemView target) {
    // The row view is its own layout root, so its own children are searched.
    this(target, target);
  }

  @UiThread
  public LongVoiceItemView_ViewBinding(LongVoiceItemView target, View source) {
    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.long_voice_left_image, "field 'leftImage'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.long_voice_time, "field 'time'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.long_voice_right_image, "field 'rightImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongVoiceItemView target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.time = null;
    target.rightImage = null;
  }
}
