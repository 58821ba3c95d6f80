/*
 * Finds the video area, cover and share button inside ExtendUnitVideoView and clears those fields
 * on unbind.
 */
package com.alvivel.axt.view.parent.homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

public class ExtendUnitVideoView_ViewBinding implements Unbinder {
  private ExtendUnitVideoView target;

  @UiThread
  public ExtendUnitVideoView_ViewBinding(ExtendUnitVideoView target) {
    // The view itself is the search root, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ExtendUnitVideoView_ViewBinding(ExtendUnitVideoView target, View source) {
    this.target = target;

    // A missing id or wrong view class throws while the binding is built, before setVideo can use
    // the fields.
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", FrameLayout.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendUnitVideoView target = this.target;
    // A second unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoCover = null;
    target.shareButton = null;
  }
}
