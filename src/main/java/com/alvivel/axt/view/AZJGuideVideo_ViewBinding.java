/*
 * Binding class that fills the two image fields of AZJGuideVideo from a source view and clears
 * them on unbind. The single-argument constructor uses the target as its own source. unbind may
 * run only once, because a second call finds target null and throws.
 */
package com.alvivel.axt.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class AZJGuideVideo_ViewBinding implements Unbinder {
  private AZJGuideVideo target;

  @UiThread
  public AZJGuideVideo_ViewBinding(AZJGuideVideo target) {
    this(target, target);
  }

  @UiThread
  public AZJGuideVideo_ViewBinding(AZJGuideVideo target, View source) {
    this.target = target;

    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AZJGuideVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCover = null;
    target.playIcon = null;
  }
}
