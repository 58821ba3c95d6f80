package com.alvivel.axt.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvivel.axt.R;

/**
 * Binds the row's picture, tick box and duration views by id. Every view is required: a missing
 * id throws, so a bound holder never has null fields.
 */
public class IMGalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMGalleryAdapter.ViewHolder target;

  @UiThread
  public IMGalleryAdapter$ViewHolder_ViewBinding(IMGalleryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgQueue = Utils.findRequiredViewAsType(source, R.id.imgQueue, "field 'imgQueue'", ImageView.class);
    target.imgQueueMultiSelected = Utils.findRequiredViewAsType(source, R.id.imgQueueMultiSelected, "field 'imgQueueMultiSelected'", ImageButtonWithAnim.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'videoDuration'", TextView.class);
  }

  /**
   * Drops the view references from the holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    IMGalleryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQueue = null;
    target.imgQueueMultiSelected = null;
    target.videoDuration = null;
  }
}
